/*
 * Shows a list of logistics companies grouped by header, with a letter index for jumping between
 * groups and a sticky header that follows scrolling. When the fragment is shown it requests data
 * from the presenter, and the result comes back through onGetCompanyMapSuccess. handleData then
 * flattens the frequent group and the lettered groups into companyList and records where each
 * group starts. updateUI binds that list to the RecyclerView and wires up the letter index and the
 * scroll listener. Tapping a row passes the company to FillLogisticActivity and goes back.
 */
package com.selrelor.usercenter.component.activities.fanslottery.logistic

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView

import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.R2
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.pojo.LogisticPage
import com.selrelor.usercenter.component.widget.LetterView
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment

import java.util.ArrayList
import java.util.LinkedHashMap

class LogisticCompanyFragment : UserCenterBaseFragment<LogisticCompanyContact.Presenter>(), LogisticCompanyContact.View {
    @BindView(R2.id.rv_content)
    lateinit var rvContent: RecyclerView

    @BindView(R2.id.iv_letter)
    lateinit var lvLetter: LetterView

    @BindView(R2.id.tv_header)
    lateinit var tvHeader: TextView

    var adapter: RecyclerView.Adapter<VH>? = null
    var layoutManager: LinearLayoutManager? = null

    /**
     * Maps each group key to the index of its first company in companyList, which is the scroll
     * target for the letter index.
     */
    private val positionMap = LinkedHashMap<String, Int>()
    /**
     * Insertion order is kept, so the frequent group, added first, comes before the lettered
     * groups in the flattened list.
     */
    private val companyMap = LinkedHashMap<String, List<Company>>()
    private val companyList = ArrayList<Company>()

    override fun onGetCompanyMapSuccess(data: LogisticPage.Logistic.LogisticId.Data) {
        handleData(data)
        updateUI()
    }

    /**
     * All three collections are cleared first so that a repeated load does not append duplicates.
     */
    fun handleData(data: LogisticPage.Logistic.LogisticId.Data){
        companyMap.clear()
        companyList.clear()
        positionMap.clear()

        handleFrequent(data.frequent)
        handleLetter(data.letter)

        // For example, 3 frequent companies and 2 under "A" give FREQUENT→0 and A→3, and
        // companyList ends with 5 entries.
        companyMap.forEach {
            positionMap[it.key] = companyList.size
            it.value.forEach { companyList.add(it) }
        }
    }

    fun handleFrequent(frequent: List<LogisticPage.Logistic.LogisticId.Data.Frequent>){
        val frequentList=ArrayList<Company>()
        frequent.forEach {
            val company=Company(FREQUENT, it.logistic_name,it.logistic_id)
            frequentList.add(company)
        }
        companyMap[FREQUENT]=frequentList
    }

    fun handleLetter(letter: List<LogisticPage.Logistic.LogisticId.Data.Letter>){
        letter.forEach { l ->
            val letterList=ArrayList<Company>()
            l.body.forEach {
                val company=Company(l.header, it.logistic_name,it.logistic_id)
                letterList.add(company)
            }
            // A repeated header replaces the earlier list but keeps its original position in the
            // map's order.
            companyMap[l.header]=letterList
        }
    }

    fun updateUI(){
        adapter=object : RecyclerView.Adapter<VH>(){
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
                return VH(LayoutInflater.from(activity).inflate(R.layout.uc_item_logistic_company,parent,false))
            }

            override fun getItemCount(): Int {
                return companyList.size
            }

            override fun onBindViewHolder(holder: VH, position: Int) {
                holder?.let { updateHolder(it,position) }
            }
        }
        layoutManager= LinearLayoutManager(activity)
        rvContent.adapter=adapter
        rvContent.layoutManager=layoutManager
        lvLetter.callBack = object :LetterView.CallBack{
            override fun callBack(str: String) {
                // "#" stands for the frequently used group
                val header = if(TextUtils.equals("#",str)) FREQUENT else str
                // Letters with no group are ignored. An offset of 0 puts the group's first row at
                // the top of the list.
                positionMap[header]?.let { layoutManager?.scrollToPositionWithOffset(it,0) }
            }

        }
        rvContent.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The result is negative when no item is visible, for example when the list is
                // empty, so the guard keeps the list lookup from failing.
                val firstVisibleItem = layoutManager!!.findFirstVisibleItemPosition()
                if (firstVisibleItem >= 0) {
                    tvHeader.text = companyList[firstVisibleItem].group
                }
            }
        })
    }

    fun updateHolder(holder: VH,position: Int){
        // A group's header text is shown only on its first row; later rows in the same group show
        // a divider instead.
        if(position > 0 && TextUtils.equals(companyList[position].group,companyList[position-1].group)){
            holder.itemHeader.visibility= View.GONE
            holder.itemDivider.visibility=View.VISIBLE
        }else{
            holder.itemHeader.visibility=View.VISIBLE
            holder.itemDivider.visibility=View.GONE
            holder.itemHeader.text=companyList[position].group
        }
        holder.itemCompany.text=companyList[position].name
        // The selected company is handed to the activity only if the activity is a
        // FillLogisticActivity, but the activity is popped back in every case.
        holder.itemView.click(true) {
            (activity as? FillLogisticActivity)?.setSelectedCompany(companyList[position])
            activity!!.onBackPressed()
        }
    }

    class VH(view:View): RecyclerView.ViewHolder(view){
        var itemHeader: TextView = view.findViewById<View>(R.id.item_header) as TextView
        var itemCompany:TextView = view.findViewById<View>(R.id.item_company) as TextView
        var itemDivider:View = view.findViewById<View>(R.id.divider)!!
    }

    class Company(var group: String,var name: String,var logisticId: String)

    override fun createPresenter(): LogisticCompanyContact.Presenter {
        return LogisticCompanyContact.Presenter()
    }

    override fun initPages() {

    }

    override fun getLayoutId(): Int {
        return R.layout.uc_fragment_logistic_company
    }

    /**
     * The title is set and data is requested on each show, and every response rebuilds the lists
     * and the adapter.
     */
    override fun onShown() {
        super.onShown()
        userCenterActivity.navigationBar.setTitle("物流公司")
        presenter.getLogisticCompany()
    }

    companion object {
        /**
         * This value is both the map key and the header text displayed for the frequent group.
         */
        const val FREQUENT = "常用快递"

        fun newInstance() = LogisticCompanyFragment()
    }
}
