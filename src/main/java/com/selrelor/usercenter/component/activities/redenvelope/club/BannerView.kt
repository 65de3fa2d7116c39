/*
 * Hosts a full-size ViewPager whose adapter loops a list of BannerItem views by putting a copy of
 * the last item in front and a copy of the first at the end. submitData fills the adapter and
 * moves to index 1, the first real item; play then advances the pager one page every three seconds
 * until stop or detachment disposes the timer. BannerView never jumps off a copy itself;
 * BannerIndicator's page listener does that.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class BannerView @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var viewpager: ViewPager
    lateinit var adapter: BannerAdapter
    var disposable: Disposable? = null


    init {
        initView()
    }

    private fun initView() {
        viewpager = ViewPager(context)
        viewpager.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        addView(viewpager)
        adapter = BannerAdapter()
        viewpager.adapter = adapter
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    /**
     * With one item no copies are added, so the pager stays at 0.
     */
    fun submitData(data: List<BannerItem>) {
        adapter.submitData(data)
        if (data.size > 1) {
            viewpager.currentItem = 1
        }
    }

    fun play() {
        // A count above 1 needs at least two submitted items, since one item gives a count of 1.
        if (adapter.count > 1) {
            if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
            // A running timer is disposed first so only one subscription advances the pager; the
            // first tick fires at once.
            disposable = Observable.interval(0, 3, TimeUnit.SECONDS)
                    .map { viewpager.currentItem + 1 }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { currentItem -> viewpager.currentItem = currentItem }
        }
    }

    fun stop() {
        if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
    }

    class BannerAdapter : PagerAdapter() {
        var data: MutableList<BannerItem> = arrayListOf()

        /**
         * Example: items A, B, C become C, A, B, C, A; notifyDataSetChanged then reaches any
         * DataSetObserver, which is how BannerIndicator rebuilds its dots.
         */
        fun submitData(data: List<BannerItem>) {
            this.data.clear()
            this.data.addAll(data)
            // Wrap the list with copies of its ends so the pager can loop
            if (data.size > 1) {
                this.data.add(0, data.last())
                this.data.add(data.first())
            }
            notifyDataSetChanged()
        }

        override fun getCount(): Int = data.size

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }

        /**
         * The created view itself is the page key, so isViewFromObject compares by identity and
         * destroyItem casts it back to View.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = data[position].createItem(container)
            container.addView(itemView)
            return itemView
        }


        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

    }

    interface BannerItem {
        fun createItem(container: ViewGroup): View
    }

}
