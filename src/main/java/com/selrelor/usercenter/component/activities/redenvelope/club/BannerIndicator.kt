/*
 * Draws a row of rounded dots that follows the page of a BannerView's ViewPager, whose adapter
 * wraps the real pages with a loop copy at each end. setBannerView stores the pager, hooks a data
 * observer and a page listener, then builds the dots; any later notifyDataSetChanged on that
 * adapter rebuilds them through refreshDots. The page listener and refreshDots share currentPage,
 * the raw pager index last selected, so the old dot can be reset before the new one is
 * highlighted. Dots are ImageViews whose GradientDrawable backgrounds are recoloured and whose
 * widths are changed in place.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import android.content.Context
import android.database.DataSetObserver
import android.graphics.drawable.GradientDrawable
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.selrelor.usercenter.component.R

class BannerIndicator @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by setBannerView; every method that reads it with !! assumes that call has already
     * happened.
     */
    private var viewPager: ViewPager? = null
    /**
     * Raw pager index, loop copies included, not a mapped dot index.
     */
    private var currentPage = 0
    private var dotsSelectedColor = 0
    private var dotsUnselectedColor = 0
    /**
     * The selected size changes only a dot's width; every dot keeps dotsUnSelectedSize as its
     * height.
     */
    private var dotsSelectedSize = 0
    private var dotsUnSelectedSize = 0
    private var dotsSpacing = 0
    private var dotsCornerRadius = 0f

    init {
        initAttrs(attrs)
    }

    /**
     * Defaults are set first so a view built without attributes still has sizes, then any
     * BannerIndicator attribute overrides its value; the TypedArray is recycled once read.
     */
    private fun initAttrs(attrs: AttributeSet?) {
        orientation = HORIZONTAL
        dotsSelectedColor = DEFAULT_POINT_COLOR
        dotsUnselectedColor = DEFAULT_POINT_COLOR
        dotsSelectedSize = DEFAULT_SELECTED_SIZE.getPx().toInt()
        dotsUnSelectedSize = DEFAULT_UNSELECTED_SIZE.getPx().toInt()
        dotsSpacing = DEFAULT_SPACE_SIZE.getPx().toInt()
        dotsCornerRadius = DEFAULT_CORNER_RADIUS.getPx()
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator)
            dotsSelectedColor = ta.getColor(R.styleable.BannerIndicator_dotsSelectedColor, DEFAULT_POINT_COLOR)
            dotsUnselectedColor = ta.getColor(R.styleable.BannerIndicator_dotsUnselectedColor, DEFAULT_POINT_COLOR)
            dotsSelectedSize = (ta.getDimension(R.styleable.BannerIndicator_dotsSelectedSize, DEFAULT_SELECTED_SIZE.getPx())).toInt()
            dotsUnSelectedSize = (ta.getDimension(R.styleable.BannerIndicator_dotsUnSelectedSize, DEFAULT_UNSELECTED_SIZE.getPx())).toInt()
            dotsSpacing = (ta.getDimension(R.styleable.BannerIndicator_dotsSpacing, DEFAULT_SPACE_SIZE.getPx())).toInt()
            dotsCornerRadius = (ta.getDimension(R.styleable.BannerIndicator_dotsCornerRadius, DEFAULT_CORNER_RADIUS.getPx()))
            ta.recycle()
        }
        // The layout editor has no pager to bind, so five plain dots are shown as a preview.
        if (isInEditMode) {
            addDots(5)
        }
    }

    /**
     * Rebuilds every dot from the adapter count; with no adapter or zero pages it only logs and
     * leaves the old dots in place.
     */
    private fun refreshDots() {
        if (viewPager?.adapter != null && viewPager!!.adapter!!.getCount() > 0) {
            removeAllViews()
            val count = viewPager!!.adapter!!.getCount()
            // A single page has no loop copies, so its one dot stays visible.
            if (count == 1) {
                addView(createDot())
            } else {
                // The first and last pages are loop copies, so their dots stay hidden
                for (i in 0 until count) {
                    val dot = createDot()
                    if (i == 0 || i == count - 1) {
                        dot.visibility = View.GONE
                    }
                    addView(dot)
                }
            }
            // Highlights the dot at the pager's current raw index, read after the rebuild.
            currentPage = viewPager!!.currentItem
            selectedDot(currentPage)
        } else {
            Log.e(BannerIndicator::class.java.getSimpleName(), "You have to set an adapter to the view pager before !")
        }
    }

    /**
     * Index is a child index, which lines up with a pager index because one dot is added per page.
     */
    private fun selectedDot(index: Int) {
        val dot = getChildAt(index)
        setDotWidth(dot, dotsSelectedSize)
        setDotColor(dot, dotsSelectedColor)
    }

    private fun unselectedDot(index: Int) {
        val dot = getChildAt(index)
        setDotWidth(dot, dotsUnSelectedSize)
        setDotColor(dot, dotsUnselectedColor)
    }

    /**
     * The params are reassigned so the width change triggers a new layout.
     */
    private fun setDotWidth(dot: View, dotWidth: Int) {
        val params = dot.layoutParams
        params.width = dotWidth
        dot.layoutParams = params
    }

    /**
     * The cast holds for dots made by createDot, whose background is always a GradientDrawable.
     */
    private fun setDotColor(dot: View, color: Int) {
        (dot.background as GradientDrawable).setColor(color)
    }

    /**
     * Turns a loop-copy page into the dot of the real page it repeats: with 3 items the adapter
     * has 5 pages, so page 0 maps to dot 3, page 4 to dot 1, and pages 1 to 3 to themselves.
     */
    private fun mapDotIndex(pageIndex: Int): Int {
        val adapter = viewPager!!.adapter
        return if (pageIndex == 0) {
            adapter!!.getCount() - 2
        } else if (pageIndex == adapter!!.getCount() - 1) {
            1
        } else {
            pageIndex
        }
    }

    private fun addDots(count: Int) {
        for (i in 0 until count) {
            addView(createDot())
        }
    }

    private fun createDot(): ImageView {
        val dotView = ImageView(context)
        dotView.background = initBackground()
        dotView.layoutParams = initLayoutParams()
        return dotView
    }

    /**
     * New dots start square at the unselected size, with dotsSpacing on the left and right.
     */
    private fun initLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.height = dotsUnSelectedSize
        params.width = dotsUnSelectedSize
        params.setMargins(dotsSpacing, 0, dotsSpacing, 0)
        return params
    }

    private fun initBackground(): GradientDrawable {
        val background = GradientDrawable()
        background.cornerRadius = dotsCornerRadius
        background.setColor(dotsUnselectedColor)
        return background
    }

    private fun setUpViewPager() {
        registerAdapterDataObserver()
        addOnPageChangeListener()
    }

    /**
     * Only the adapter present at this moment is observed; one set on the pager later is not.
     */
    private fun registerAdapterDataObserver() {
        if (viewPager!!.adapter != null) {
            viewPager!!.adapter!!.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() {
                    super.onChanged()
                    refreshDots()
                }
            })
        }
    }

    private fun addOnPageChangeListener() {
        if (viewPager != null) {
            val pageChangedListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // Waits until scrolling settles so the jump off a copy is not seen mid-swipe.
                    if (state != ViewPager.SCROLL_STATE_IDLE) return
                    // Jump silently from a loop copy to the real page it stands for
                    if (currentPage == 0) {
                        viewPager!!.setCurrentItem(viewPager!!.adapter!!.getCount() - 2, false)
                    } else if (currentPage == viewPager!!.adapter!!.getCount() - 1) {
                        viewPager!!.setCurrentItem(1, false)
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // Resets the dot for the last raw index, highlights the mapped dot, then stores
                // the raw position so onPageScrollStateChanged can tell when a copy is showing.
                override fun onPageSelected(position: Int) {
                    unselectedDot(currentPage)
                    val mappedIndex = mapDotIndex(position)
                    selectedDot(mappedIndex)
                    currentPage = position
                }
            }
            viewPager!!.addOnPageChangeListener(pageChangedListener)
        }
    }

    /**
     * BannerView's pager already has its adapter from BannerView's init, so the observer and
     * listener attach before the first build.
     */
    fun setBannerView(bannerView: BannerView) {
        this.viewPager = bannerView.viewpager
        setUpViewPager()
        refreshDots()
    }

    /**
     * Each size is passed through getPx() before use, and XML attributes replace these values.
     */
    companion object {
        private const val DEFAULT_POINT_COLOR = -0x1
        private const val DEFAULT_SELECTED_SIZE = 16f
        private const val DEFAULT_UNSELECTED_SIZE = 4f
        private const val DEFAULT_SPACE_SIZE = 2f
        private const val DEFAULT_CORNER_RADIUS = 2f
    }
}
