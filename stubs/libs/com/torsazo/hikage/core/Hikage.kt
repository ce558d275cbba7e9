/*
 * Stand-in for the core of the Hikage view DSL (com.torsazo.hikage.core), which no registry
 * serves. Written from this project's call sites: it builds real views from the DSL, with no
 * preview, code generation or other extras.
 */
package com.torsazo.hikage.core

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import com.torsazo.betterandroid.ui.extension.component.base.ResourcesUtils
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException
import com.torsazo.hikage.core.extension.ResourcesScope
import com.torsazo.hikage.core.runtime.MutableState
import org.xmlpull.v1.XmlPullParser

/**
 * One built view tree: the views it created, the ids it gave their names, and its [root].
 * @param lifecycleOwner the owner the tree was created for, if any.
 */
class Hikage @PublishedApi internal constructor(val context: Context, val lifecycleOwner: LifecycleOwner?) {

    /** Every view created for this tree, in creation order; performers compare its size around init. */
    val views = mutableListOf<View>()
    private val ids = mutableMapOf<String, Int>()

    /** Each name given so far, with its generated id. */
    val viewIds: Map<String, Int> get() = ids
    @PublishedApi internal val named = mutableMapOf<String, View>()
    private val waiting = mutableMapOf<String, MutableList<(View) -> Unit>>()

    /** The top view of the tree, the first one created. */
    val root: View get() = views.first()

    /** The generated id of [name], given on first use, so a view can be referred to before it exists. */
    fun idOf(name: String): Int = ids.getOrPut(name) { View.generateViewId() }

    /**
     * Creates a [cls] view through its (Context, AttributeSet?) constructor; [attr], when not -1, is a
     * layout resource whose root element gives the attributes (its style among them).
     */
    fun <V : View> createView(cls: Class<V>, id: String?, attr: Int, context: Context): V {
        val attrs = if (attr == View.NO_ID) null else context.resources.getLayout(attr).let { parser ->
            while (parser.next() != XmlPullParser.START_TAG) continue
            Xml.asAttributeSet(parser)
        }
        val view = cls.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(context, attrs)
        views += view
        if (id != null) {
            view.id = idOf(id)
            named[id] = view
            waiting.remove(id)?.forEach { it(view) }
        }
        return view
    }

    /** The view named [name]. */
    operator fun get(name: String): View = named[name] ?: throw NoSuchElementException("No view named \"$name\".")

    /** The view named [name], as [V]. */
    @JvmName("getTyped")
    inline operator fun <reified V : View> get(name: String): V = get(name) as V

    /** The view named [name], as [V]. */
    @JvmName("getTypedByName")
    inline fun <reified V : View> getTyped(name: String): V = get(name) as V

    /** The view named [name], as [V]. */
    inline fun <reified V : View> getActualView(name: String): V = get(name) as V

    /** The view named [name], as [V]. */
    inline fun <reified V : View> getAs(name: String): V = get(name) as V

    /** The view named [name] as [V], or null if there is none. */
    inline fun <reified V : View> getOrNull(name: String): V? = named[name] as? V

    /** Runs [block] with the view named [name] now if it exists, else as soon as it is created. */
    fun whenAvailable(name: String, block: (View) -> Unit) {
        named[name]?.let(block) ?: waiting.getOrPut(name) { mutableListOf() }.add(block)
    }

    /** Runs [block], which may configure a [cls] view but must not create views. */
    inline fun restrictedFlattenLevelExecutor(cls: Class<*>, block: () -> Unit) {
        val count = views.size
        block()
        if (views.size != count) throw PerformerException("Performers are not allowed to appear in ${cls.name} DSL creation process.")
    }

    /** A performer whose views get [lpClass] params and, if [attachView], are added to [provider]. */
    fun <CLP : ViewGroup.LayoutParams> newPerformer(lpClass: Class<CLP>, provider: View?, attachView: Boolean, current: LayoutParams?) =
        Performer(this, lpClass, provider as? ViewGroup, attachView, current)

    fun <CLP : ViewGroup.LayoutParams> newPerformer(params: Class<CLP>, parent: View?, isHolder: Boolean) =
        newPerformer(params, parent, isHolder, null)

    inline fun <reified CLP : ViewGroup.LayoutParams> newPerformer(parent: ViewGroup) = newPerformer(CLP::class.java, parent, true, null)

    /**
     * Declared layout params: a width, a height and a body run on the params once they exist.
     * Built by [create] as an instance of the parent's own params class.
     * @param isDeclared false for a view declared without any params.
     */
    class LayoutParams @PublishedApi internal constructor(
        private val width: Int,
        private val height: Int,
        private val body: (ViewGroup.LayoutParams) -> Unit,
        private val lpClass: Class<*> = ViewGroup.LayoutParams::class.java,
        val isDeclared: Boolean = true
    ) {
        fun create(): ViewGroup.LayoutParams {
            val sized = lpClass.constructors.find { it.parameterTypes.contentEquals(arrayOf(Int::class.java, Int::class.java)) }
            val params = sized?.newInstance(width, height)
                ?: lpClass.getConstructor(ViewGroup.LayoutParams::class.java).newInstance(ViewGroup.LayoutParams(width, height))
            return (params as ViewGroup.LayoutParams).also(body)
        }

        companion object {
            /** The params, as [lpClass], of a view declared with [lparams]: [current] if it declared none, else undeclared wrap content. */
            fun from(current: LayoutParams?, lpClass: Class<*>, parent: ViewGroup?, lparams: LayoutParams?): LayoutParams =
                (lparams ?: current)?.let { LayoutParams(it.width, it.height, it.body, lpClass) }
                    ?: LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, {}, lpClass, isDeclared = false)
        }
    }

    /**
     * Declares views: each one is created, configured by its init, added to [parent] when
     * [attachToParent], and its children declared with the parent's own params class.
     * @param current the params a view declared without any gets, or null for wrap content.
     */
    open class Performer<LP : ViewGroup.LayoutParams>(
        val hikage: Hikage,
        val lpClass: Class<LP>,
        val parent: ViewGroup?,
        val attachToParent: Boolean,
        val current: LayoutParams?
    ) : ResourcesScope {
        val context: Context get() = hikage.context

        /** Views provided by this performer; without a parent to add them to, only one may be. */
        var provideCount = 0

        fun startProvide(id: String?, cls: Class<*>, view: View) {
            if (++provideCount > 1 && (parent == null || !attachToParent)) throw ProvideException(
                "Provide view $cls(${if (id == null) "<anonymous>" else "\"$id\""}) failed. " +
                    (if (parent == null) "No parent view group found" else "Parent view group declares attachToParent = false") +
                    ", you can only provide one view for the root view."
            )
        }

        fun addToParentIfRequired(view: View) {
            if (attachToParent) parent?.addView(view)
        }

        /** Adds a [V] view; [attr], when not -1, is a layout whose root element gives its attributes. */
        inline fun <reified V : View> View(
            lparams: Hikage.LayoutParams? = null,
            id: String? = null,
            attr: Int = -1,
            init: V.() -> Unit = {}
        ): V {
            val layoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
            val view = hikage.createView(V::class.java, id, attr, context)
            // A root declared without params carries none, so the parent it is added to gives its
            // defaults, as on Android (a content view fills the window).
            if (layoutParams.isDeclared || (attachToParent && parent != null)) view.layoutParams = layoutParams.create()
            view.allocate(V::class.java, id, init)
            addToParentIfRequired(view)
            return view
        }

        /** Runs [init] on this view, which must not create views, and provides the view. */
        inline fun <V : View> V.allocate(cls: Class<V>, id: String?, init: V.() -> Unit) {
            hikage.restrictedFlattenLevelExecutor(cls) { init() }
            startProvide(id, cls, this)
        }

        /** [View] for calls that name the attributes layout [attrs] or [style]. */
        inline fun <reified V : View> View(
            lparams: Hikage.LayoutParams? = null,
            id: String? = null,
            attrs: Int = -1,
            style: Int = -1,
            init: V.() -> Unit = {}
        ): V = View<V>(lparams, id, attrs.takeIf { it != -1 } ?: style, init)

        /** Adds a [V] view group whose children, declared in [performer], get [CLP] params. */
        inline fun <reified V : ViewGroup, reified CLP : ViewGroup.LayoutParams> ViewGroup(
            lparams: Hikage.LayoutParams? = null,
            id: String? = null,
            attr: Int = -1,
            init: V.() -> Unit = {},
            performer: Performer<CLP>.() -> Unit = {}
        ): V = View<V>(lparams, id, attr, init).also { hikage.newPerformer(CLP::class.java, it, true, null).performer() }

        inline fun <reified V : ViewGroup, reified CLP : ViewGroup.LayoutParams> ViewGroup(
            lparams: Hikage.LayoutParams? = null,
            id: String? = null,
            attrs: Int = -1,
            style: Int = -1,
            init: V.() -> Unit = {},
            performer: Performer<CLP>.() -> Unit = {}
        ): V = ViewGroup<V, CLP>(lparams, id, attrs.takeIf { it != -1 } ?: style, init, performer)

        inline fun <reified V : ViewGroup, reified CLP : ViewGroup.LayoutParams> Layout(
            lparams: Hikage.LayoutParams? = null,
            id: String? = null,
            style: Int = -1,
            init: V.() -> Unit = {},
            performer: Performer<CLP>.() -> Unit = {}
        ): V = ViewGroup<V, CLP>(lparams, id, style, init, performer)

        /** [Layout] of a view group whose children, if any, it builds itself. */
        inline fun <reified V : ViewGroup> Layout(
            lparams: Hikage.LayoutParams? = null,
            id: String? = null,
            style: Int = -1,
            init: V.() -> Unit = {}
        ): V = View<V>(lparams, id, style, init)

        @Suppress("UNCHECKED_CAST")
        fun LayoutParams(
            width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            body: LP.() -> Unit = {}
        ) = Hikage.LayoutParams(width, height, body as (ViewGroup.LayoutParams) -> Unit)

        fun matchParent(body: LP.() -> Unit = {}) =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, body)

        fun widthMatchParent(height: Int = ViewGroup.LayoutParams.WRAP_CONTENT, body: LP.() -> Unit = {}) =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, body)

        fun heightMatchParent(width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, body: LP.() -> Unit = {}) =
            LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, body)

        /** The id of the view named [name], declared already or later in the tree. */
        fun viewId(name: String) = hikage.idOf(name)

        fun actualViewId(name: String) = hikage.idOf(name)

        inline fun <reified V : View> whenAvailableTyped(name: String, crossinline block: (V) -> Unit) =
            hikage.whenAvailable(name) { block(it as V) }

        /** Runs [observer] with the state's value now and again on every new value. */
        fun <T> observe(state: MutableState<T>, observer: (T) -> Unit) = state.observe(observer)

        /**
         * Declares views in [performer] from [state]'s value, read through [select], and declares
         * them anew, in place of the ones declared before, each time that value changes.
         */
        fun <T, R> UpdateScope(state: MutableState<T>, select: (T) -> R, performer: UpdateScopePerformer<R, LP>.(R) -> Unit) {
            val group = parent ?: throw PerformerException("UpdateScope needs a parent view group.")
            val declared = mutableListOf<View>()
            // Starts as a value no selection equals, so the first one is always declared.
            var last: Any? = declared
            state.observe { value ->
                val selected = select(value)
                if (selected == last) return@observe
                last = selected
                declared.forEach(group::removeView)
                declared.clear()
                val start = group.childCount
                UpdateScopePerformer(hikage, lpClass, group, selected).performer(selected)
                for (i in start until group.childCount) declared += group.getChildAt(i)
            }
        }

        fun <T> UpdateScope(state: MutableState<T>, performer: UpdateScopePerformer<T, LP>.() -> Unit) =
            UpdateScope(state, { it }) { performer() }

        val Int.dp: Int get() = toFloat().dp.toInt()

        val Float.dp: Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)

        fun Int.stringRes(): String = stringResource(this, *emptyArray())

        @JvmName("stringResourceOf")
        fun Int.stringResource(vararg formatArgs: Any): String = this@Performer.stringResource(this, *formatArgs)

        override fun stringResource(resId: Int, vararg formatArgs: Any): String = context.getString(resId, *formatArgs)
        override fun colorResource(resId: Int) = ResourcesUtils.getColorCompat(context, resId)
        override fun stateColorResource(resId: Int) = ResourcesUtils.getColorStateListCompat(context, resId)
        override fun drawableResource(resId: Int) = ResourcesUtils.getDrawableCompat(context, resId)
        override fun bitmapResource(resId: Int): Bitmap = drawableResource(resId).toBitmap()
        override fun dimenResource(resId: Int) = context.resources.getDimension(resId)
        override fun fontResource(resId: Int) = ResourcesUtils.getFontCompat(context, resId)
    }

    /** The performer of an [Performer.UpdateScope] block, holding the [value] it declares views from. */
    class UpdateScopePerformer<T, LP : ViewGroup.LayoutParams>(hikage: Hikage, lpClass: Class<LP>, parent: ViewGroup, val value: T) :
        Performer<LP>(hikage, lpClass, parent, true, null)

    /** A tree not built yet: [create] builds it for a context, under an optional parent. */
    class Delegate<LP : ViewGroup.LayoutParams> @PublishedApi internal constructor(
        private val lpClass: Class<LP>,
        private val performer: Performer<LP>.() -> Unit
    ) {
        fun create(
            context: Context,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
            lifecycleOwner: LifecycleOwner? = null
        ): Hikage = Hikage(context, lifecycleOwner).also { Performer(it, lpClass, parent, attachToParent, null).performer() }
    }

    companion object {
        /** A delegate whose top views get [lpClass] params; [init] runs on each tree once it is built. */
        fun <LP : ViewGroup.LayoutParams> build(lpClass: Class<LP>, init: Hikage.() -> Unit, performer: Performer<LP>.() -> Unit) =
            Delegate(lpClass) { performer(); hikage.init() }
    }
}
