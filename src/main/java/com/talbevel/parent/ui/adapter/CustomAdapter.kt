/*
 * Feeds an expandable filter list in which groups 0 and 1 are header rows and the remaining groups
 * are expandable headers with an arrow and a highlight background. Children of groups 2 and 3 show
 * a search field at position 0 and checkbox rows after it, while groups 4 and 5 show only checkbox
 * rows. Each checked row is kept as a Triplet key in a set that outlives view recycling, and the
 * apply button hands that set to the listener. Text typed into a search field is forwarded with
 * its group position. The add and remove methods change the children of a group and then ask the
 * list to rebind.
 */
package com.talbevel.parent.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.talbevel.app.animation.CustomAlphaAnimatedTextView
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.animation.CustomEditText
import com.talbevel.app.util.Triplet
import com.talbevel.parent.model.ChildInfo
import com.talbevel.parent.model.GroupInfo
import com.talbevel.parent.ui.R

/**
 * The init block casts the text listener to OnFilterApplyClicked, so an argument that implements
 * only OntextChangeListen throws ClassCastException when the adapter is built.
 */
class CustomAdapter(private val context: Context, groupLists: ArrayList<GroupInfo>, ontextChangeListener : OntextChangeListen) : BaseExpandableListAdapter() {
    /**
     * Both lists are filled from the constructor argument, but every lookup and mutation below
     * reads only groupList.
     */
    private val groupList : ArrayList<GroupInfo> = ArrayList()
    private val originalList : ArrayList<GroupInfo> = ArrayList()
    /**
     * These view fields are reassigned on every getChildView or getGroupView call, so after a bind
     * they refer to the views of the row bound last, not to any particular row.
     */
    internal lateinit var apply: CustomAlphaAnimatedTextView
    internal lateinit var heading_cat: CustomAlphaAnimatedTextView
    internal lateinit var heading: CustomAnimatedTextView
    internal lateinit var arrow: ImageView
    internal lateinit var findtext: CustomEditText
    private lateinit var checkBox: CheckBox
    internal lateinit var searchfirst: LinearLayout
    internal lateinit var checkboxrow: LinearLayout
    internal lateinit var childItem: TextView
    /**
     * Holds the key built on the most recent child bind; a newly inflated checkbox briefly gets
     * the previous row's key until it is replaced below.
     */
    private var tag: Triplet<String, String, String>? = null
    internal var ontextChangeListener : OntextChangeListen
    internal var onApplyFiterListener : OnFilterApplyClicked

    /**
     * Membership relies on Triplet's equals and hashCode, since the bind and click paths build
     * separate Triplet instances for the same row.
     */
    private val checkbox_CheckedItems: MutableSet<Triplet<String, String, String>> = HashSet()
    /**
     * The getter returns the same set instance, so a caller holding it sees later checks and
     * unchecks.
     */
    val checkedItems: kotlin.collections.Set<Triplet<String, String, String>>
        get() = checkbox_CheckedItems

    interface OnFilterApplyClicked{
        /**
         * Receives null when the category heading is clicked and the checked set when apply is
         * clicked.
         */
        fun onApplyFilter(checkbox_CheckedItems: kotlin.collections.Set<Triplet<String, String, String>>?)
    }
    interface OntextChangeListen {
        /**
         * pos is the group position of the search field whose text changed.
         */
        fun onTextChange(s : CharSequence, start : Int, before : Int, count : Int, pos: Int)
    }

    init {
        this.groupList.addAll(groupLists)
        originalList.addAll(groupLists)
        this.ontextChangeListener = ontextChangeListener
        onApplyFiterListener = this.ontextChangeListener as OnFilterApplyClicked
    }
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groupList[groupPosition].getcourseList()[childPosition]
    }

    /**
     * Ids equal positions, so the first Triplet element is the group's position as text, for
     * example "3" for the fourth group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groupList[groupPosition].getcourseList().size
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view: View? = convertView
        val child: ChildInfo = getChild(groupPosition, childPosition) as ChildInfo
        var holder: ViewHolder

        // A new row is inflated without a parent and its views are cached in a ViewHolder keyed by
        // view id, so recycled rows skip findViewById.
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.child_items, null)

            searchfirst = view.findViewById<LinearLayout>(R.id.firstchild)!!
            checkboxrow = view.findViewById<LinearLayout>(R.id.secondchild)!!
            checkBox = view.findViewById<CheckBox>(R.id.checkbox)!!
            childItem = view.findViewById(R.id.childItem)!!
            findtext = view.findViewById(R.id.searchtext)!!
            checkBox.setTag(tag)

            holder = ViewHolder()
            holder.addView(searchfirst)
            holder.addView(childItem)
            holder.addView(findtext)
            holder.addView(checkboxrow)
            holder.addView(checkBox)

            view.setTag(holder)
        }
        else {
            holder = view.getTag() as ViewHolder
            searchfirst = holder.getView(R.id.firstchild) as LinearLayout
            checkboxrow = holder.getView(R.id.secondchild) as LinearLayout
            childItem = holder.getView(R.id.childItem) as TextView
            checkBox = holder.getView(R.id.checkbox) as CheckBox
            findtext = holder.getView(R.id.searchtext) as CustomEditText
        }

        // For group position 4 and a child with id "17" and cat_id "2", the key is Triplet("4",
        // "17", "2").
        tag = Triplet(getGroupId(groupPosition).toString(), child.id, child.cat_id)
        checkBox.setTag(tag)

        // A recycled checkbox takes its state from the set rather than keeping the state of the
        // row it showed before.
        checkBox.setChecked(checkbox_CheckedItems.contains(tag as Triplet<String, String, String>))

        findtext.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                findtext.requestFocus()
                return false
            }
        })

        checkBox.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val box = v as CheckBox
                // The key is read from the tag at click time, so it belongs to whichever row this
                // checkbox is currently bound to.
                val id = v.getTag() as Triplet<String, String, String>
                if (box.isChecked()) {
                    checkbox_CheckedItems.add(id as Triplet<String, String, String>)
                }
                else {
                    checkbox_CheckedItems.remove(id)
                }
            }
        })
        // Removing the watcher from an earlier bind stops a recycled search field from reporting
        // the group positions of every row it has shown.
        holder.textWatcher?.let { findtext.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // groupPosition is captured when the row is bound, which is why the old watcher
                // must be swapped out on rebind.
                ontextChangeListener.onTextChange(s, start, before, count, groupPosition)
            }
        }
        holder.textWatcher = watcher
        findtext.addTextChangedListener(watcher)

        // In groups 2 and 3, child 0 is the search row and later children are checkbox rows; trim
        // with it <= ' ' strips leading and trailing spaces and control characters from the name.
        when (groupPosition) {
            2, 3 -> {
                if(childPosition != 0) {
                    checkboxrow.setVisibility(View.VISIBLE)
                    searchfirst.setVisibility(View.GONE)
                    childItem.setText(child.name.trim { it <= ' ' })
                }
                else {
                    checkboxrow.setVisibility(View.GONE)
                    searchfirst.setVisibility(View.VISIBLE)
                }
            }
            4, 5 -> {
                checkboxrow.setVisibility(View.VISIBLE)
                searchfirst.setVisibility(View.GONE)
                childItem.setText(child.name.trim { it <= ' ' })
            }
        }

        return view!!
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groupList.size
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView
        val group: GroupInfo = getGroup(groupPosition) as GroupInfo
        var holder: ViewHolder

        if (view == null) {
            val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.group_items, null)

            heading = view.findViewById(R.id.heading)!!
            heading_cat = view.findViewById(R.id.heading_cat)!!
            apply = view.findViewById(R.id.apply)!!
            arrow = view.findViewById(R.id.arrow)!!

            holder = ViewHolder()
            // The inflated background is saved once so groups 0 and 1 can restore it on a view
            // that was last used for a highlighted group.
            holder.defaultBackground = view.getBackground()

            holder.addView(heading)
            holder.addView(apply)
            holder.addView(arrow)
            holder.addView(heading_cat)

            view.setTag(holder)
        }
        else {
            holder = view.getTag() as ViewHolder
            heading = holder.getView(R.id.heading) as CustomAnimatedTextView
            apply = holder.getView(R.id.apply) as CustomAlphaAnimatedTextView
            heading_cat = holder.getView(R.id.heading_cat) as CustomAlphaAnimatedTextView
        }
        // The category heading asks the listener to act with a null set, unlike apply, which
        // passes the checked items.
        heading_cat.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                onApplyFiterListener.onApplyFilter(null)
            }
        })
        // The arrow is taken from the holder on both the inflate and the recycle path, since the
        // recycle branch above does not reassign it.
        arrow = holder.getView(R.id.arrow) as ImageView
        if (isExpanded) {
            arrow.setBackground(context.getResources().getDrawable(R.drawable.arrow_up))
        }
        else {
            arrow.setBackground(context.getResources().getDrawable(R.drawable.arrow_down))
        }

        // Group 1 shows only its heading text; group 0 shows its name in the category heading plus
        // the apply button; every other group shows the arrow, heading and highlight background.
        when (groupPosition) {
            0, 1 -> {
                view!!.setBackground(holder.defaultBackground)
                arrow.setVisibility(View.GONE)
                apply.setVisibility(View.VISIBLE)
                heading_cat.setVisibility(View.GONE)
                if (groupPosition == 1) {
                    heading.setVisibility(View.VISIBLE)
                    apply.setVisibility(View.GONE)
                    heading_cat.setVisibility(View.GONE)
                    heading.setText(group.name?.trim { it <= ' ' })
                }
                else {
                    heading_cat.setVisibility(View.VISIBLE)
                    heading.setVisibility(View.GONE)
                    apply.setVisibility(View.VISIBLE)
                    apply.setText(R.string.apply_filter)
                    heading_cat.setText(group.name?.trim { it <= ' ' })
                }
            }
            else -> {
                view!!.setBackground(ContextCompat.getDrawable(context, R.color.list_click_color))

                arrow.setVisibility(View.VISIBLE)
                heading_cat.setVisibility(View.GONE)
                heading.setVisibility(View.VISIBLE)
                apply.setVisibility(View.GONE)
                heading.setText(group.name?.trim { it <= ' ' })
            }
        }
        // The listener passes the live checked set, so the receiver sees whatever is checked at
        // click time.
        apply.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                onApplyFiterListener.onApplyFilter(checkedItems)
            }
        })
        return view!!
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * notifyDataSetChanged makes the list call getChildrenCount and getChildView again, so the new
     * child appears at the end of that group.
     */
    fun addChild(groupPosition: Int, data: ChildInfo) {
        groupList.get(groupPosition).getcourseList().add(data)
        this.notifyDataSetChanged()
    }

    /**
     * Clearing children leaves their keys in the checked set, so those items still reach
     * onApplyFilter until unchecked.
     */
    fun removeChilds(groupPosition: Int) {
        groupList.get(groupPosition).getcourseList().clear()
        this.notifyDataSetChanged()
    }


    fun addChildrens(group: Int, data: ArrayList<ChildInfo>) {
        groupList.get(group).getcourseList().addAll(data)
        this.notifyDataSetChanged()
    }

    /**
     * Caches a row's views by id, along with the row's current text watcher and original
     * background.
     */
    inner class ViewHolder {
        private val storedViews: HashMap<Int, View> = HashMap<Int, View>()
        var textWatcher: TextWatcher? = null
        var defaultBackground: Drawable? = null

        /**
         * Views are keyed by their id, so adding a second view with the same id replaces the
         * first.
         */
        fun addView(view: View): ViewHolder {
            val viewId = view.id as Int
            storedViews.put(viewId, view)
            return this
        }

        fun getView(viewId: Int): View {
            // Throws NullPointerException for an id that was never added, for example asking a
            // group row's holder for R.id.checkbox.
            return storedViews.get(viewId)!!
        }
    }
}
