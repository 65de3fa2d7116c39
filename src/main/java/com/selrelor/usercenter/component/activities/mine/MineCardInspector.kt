/*
 * Places a small white guide label inside the nearest enclosing MineCardLayout, near a given view.
 * postInspect defers the work with View.post, inspect sums left and top offsets up the parent
 * chain, and showGuide adds the styled TextView at that point.
 */
package com.selrelor.usercenter.component.activities.mine

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.widget.MineCardLayout

/**
 * 在所属的 MineCardLayout 中显示引导提示
 */
object MineCardInspector {

    fun postInspect(view: View?, text: String) {
        view?.post {
            inspect(view, text)
        }
    }

    /**
     * The climb starts from the view itself, so nothing is shown for a view that is not a
     * ViewGroup or that has no MineCardLayout ancestor.
     */
    private fun inspect(view: View, text: String) {
        var rootView: ViewGroup? = view as? ViewGroup
        var offsetX = 0
        var offsetY = 0
        // 向上累加偏移，直到找到 MineCardLayout
        while (rootView != null && rootView !is MineCardLayout) {
            offsetX += rootView.left
            offsetY += rootView.top
            rootView = rootView.parent as? ViewGroup
        }
        rootView?.let {
            showGuide(it, offsetX, offsetY, text)
        }
    }

    private fun showGuide(view: ViewGroup, left: Int, top: Int, text: String) {
        val guide = TextView(view.context)
        // -2 is WRAP_CONTENT for both sides, and the margins place the label toPx(10) above and
        // toPx(20) right of the computed point.
        val param = FrameLayout.LayoutParams(-2, -2)
        param.topMargin = top - MineCardInspectorKt.toPx(10)
        param.leftMargin = left + MineCardInspectorKt.toPx(20)
        guide.text = text
        guide.gravity = Gravity.CENTER
        guide.textSize = 10f
        guide.setTextColor(Color.WHITE)
        guide.setBackgroundResource(R.drawable.uc_bg_mine_guide)
        view.addView(guide, param)
    }

}
