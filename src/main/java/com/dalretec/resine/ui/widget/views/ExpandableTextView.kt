package com.dalretec.resine.ui.widget.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import com.dalretec.resine.R
import com.dalretec.resine.databinding.ViewExpandableTextBinding

/**
 * A text cut to its first collapsedLines lines (3 unless set), with an arrow below it that opens
 * the whole text, or closes it again, over animationDuration milliseconds (200 unless set). The
 * arrow shows only when the text is longer than collapsedLines.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding = ViewExpandableTextBinding.inflate(LayoutInflater.from(context), this, true)

    private val animationDuration: Long
    private val collapsedLines: Int
    private var expanded = false
    /**
     * Line count of the whole text, read on the first layout after each text change.
     */
    private var fullLines = 0

    /** The view that shows the text, for its text size and colour. */
    val textView: TextView get() = binding.tvContent

    /** Setting a new text closes it again. */
    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
            expanded = false
            // The full line count is known only once the whole text is laid out.
            textView.maxLines = Int.MAX_VALUE
            // Runs after the next layout, which changing the text and maxLines requests.
            textView.doOnLayout {
                fullLines = textView.lineCount
                binding.flToggleArea.isVisible = fullLines > collapsedLines
                // Collapsed only after the full count is read, so the arrow's visibility reflects
                // the whole text.
                textView.maxLines = collapsedLines
                binding.ivArrow.rotation = 0f
            }
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView).apply {
            animationDuration = getInt(R.styleable.ExpandableTextView_animationDuration, 200).toLong()
            collapsedLines = getInt(R.styleable.ExpandableTextView_collapsedLines, 3)
            // Set after collapsedLines is read, because the setter's layout callback compares
            // against it.
            text = getString(R.styleable.ExpandableTextView_text)
            recycle()
        }
        binding.flToggleArea.setOnClickListener {
            expanded = !expanded
            val (from, to) = if (expanded) collapsedLines to fullLines else fullLines to collapsedLines
            // Animates setMaxLines by name. For example, going from 3 to 10 lines over 200 ms
            // opens the text line by line.
            ObjectAnimator.ofInt(textView, "maxLines", from, to).setDuration(animationDuration).start()
            // A ViewPropertyAnimator starts on its own. The arrow turns a half turn when open and
            // back when closed.
            binding.ivArrow.animate().rotation(if (expanded) 180f else 0f).setDuration(animationDuration)
        }
    }
}
