// Small working replacement for the kankan wheel library (not served by the registry), with only
// the members the app calls. The adapters give a WheelView its items: each item is a TextView
// built by getItem, which sets the item's text and then calls configureTextView.
package kankan.wheel.widget.adapters

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

abstract class AbstractWheelTextAdapter(protected val context: Context?) {
    /** Text size of the items, in sp. */
    var textSize = 24

    abstract val itemsCount: Int

    protected abstract fun getItemText(index: Int): CharSequence?

    /** The view of item [index]: [cachedView] when it is a TextView, or a new one. */
    open fun getItem(index: Int, cachedView: View?, parent: ViewGroup?): View {
        // The library's getItem gives null for an index out of range; this stub always gives a
        // view, with null text.
        val view = cachedView as? TextView
            ?: TextView(requireNotNull(context ?: parent?.context) { "A wheel adapter needs a context" })
        view.text = getItemText(index)
        configureTextView(view)
        return view
    }

    protected open fun configureTextView(view: TextView) {
        view.setTextColor(0xFF333333.toInt())
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        view.gravity = Gravity.CENTER
        view.typeface = Typeface.SANS_SERIF
        view.setLines(1)
    }
}

/** The items of an array, shown with toString(). */
open class ArrayWheelAdapter<T>(context: Context?, private val items: Array<T>) : AbstractWheelTextAdapter(context) {
    override val itemsCount get() = items.size

    override fun getItemText(index: Int): CharSequence? = items.getOrNull(index)?.toString()
}

/** The numbers from minValue to maxValue; index 0 is minValue. */
open class NumericWheelAdapter(context: Context?, private val minValue: Int, private val maxValue: Int) : AbstractWheelTextAdapter(context) {
    override val itemsCount get() = (maxValue - minValue + 1).coerceAtLeast(0)

    override fun getItemText(index: Int): CharSequence? = if (index in 0 until itemsCount) (minValue + index).toString() else null
}
