package com.dalretec.resine.ui.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalretec.resine.R
import com.dalretec.resine.api.bean.report.ReportItem
import com.dalretec.resine.databinding.ItemReportCardBinding
import com.dalretec.resine.ui.util.extension.formatToDate

/**
 * Paging adapter for the account's reports, one item_report_card per report: the reported title,
 * the reason, the handling state with the reply, and the times.
 */
class ReportPagingAdapter : PagingDataAdapter<ReportItem, ReportPagingAdapter.ViewHolder>(ReportItemDiffCallback()) {

    class ViewHolder(val binding: ItemReportCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemReportCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * A null item, such as a placeholder, leaves the holder as it was.
         */
        val item = getItem(position) ?: return
        val context = holder.itemView.context
        with(holder.binding) {
            title.text = item.reportTitle
            content.text = item.reportReason
            // Status 0 is a report not handled yet; any other has the server's reply.
            val replied = item.reportStatus != 0
            extra.text = if (replied) {
                "${context.getString(R.string.replied)}：${item.reportReply}"
            } else {
                context.getString(R.string.wait_for_process)
            }
            // One line: the marquee scrolls the reply time in after the commit time.
            time.text = buildString {
                append("${context.getString(R.string.commit_at)}：${item.reportTime.formatToDate()}")
                // Two spaces set the reply time apart, and it is added only once the report has
                // been replied to.
                if (replied) append("  ${context.getString(R.string.reply_at)}：${item.replyTime.formatToDate()}")
            }
        }
    }
}

/**
 * A report has no id of its own: two items are the same report when type, target and time match.
 */
class ReportItemDiffCallback : DiffUtil.ItemCallback<ReportItem>() {
    /**
     * All three must match; reportId names the reported target, not the report itself.
     */
    override fun areItemsTheSame(oldItem: ReportItem, newItem: ReportItem) =
        oldItem.reportType == newItem.reportType && oldItem.reportId == newItem.reportId && oldItem.reportTime == newItem.reportTime

    /**
     * A change in status, reply or reply time rebinds the card.
     */
    override fun areContentsTheSame(oldItem: ReportItem, newItem: ReportItem) = oldItem == newItem
}
