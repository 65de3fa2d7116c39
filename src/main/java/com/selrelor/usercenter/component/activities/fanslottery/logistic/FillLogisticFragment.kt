/*
 * Form page where the user picks a logistics company and types or scans a tracking number, then
 * confirms and submits. initPages reads the three ids from arguments, wires the click and text
 * listeners, and then asks the presenter to load the page. The loaded LogisticPage fills the
 * labels and hints, puts the confirmation notice in the submit button's tag and hands the company
 * list to the host activity. The chosen company's id lives in tv_company's tag, set by setCompany,
 * and realSubmit reads it back together with et_no's text. Submit is enabled only while both
 * fields hold text. A successful submit returns RESULT_OK and the lottery id to the caller.
 */
package com.selrelor.usercenter.component.activities.fanslottery.logistic

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler
import com.jm.android.selrelor.baselib.router.Router
import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.pojo.LogisticPage
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment

class FillLogisticFragment : UserCenterBaseFragment<FillLogisticContact.Presenter>(), FillLogisticContact.View {
    override fun onGetLogisticPageSuccess(logisticPage: LogisticPage) {
        updateUI(logisticPage)
    }

    /**
     * The caller receives RESULT_OK with the lottery id under PARAM_LOTTERY_ID; the !! lookups
     * assume the fragment is still attached.
     */
    override fun onSubmitSuccess() {
        val intent = Intent()
        intent.putExtra(FillLogisticActivity.PARAM_LOTTERY_ID, lotteryId)
        activity!!.setResult(Activity.RESULT_OK, intent)
        activity!!.finish()
    }

    companion object {
        /**
         * The ids travel in a Bundle keyed by the activity's constants; initPages reads each back
         * with !!, so all three keys must be put here.
         */
        fun newInstance(lotteryId: String, addressId: String, userId: String): FillLogisticFragment {
            val fragment = FillLogisticFragment()
            val arg = Bundle()
            arg.putString(FillLogisticActivity.PARAM_LOTTERY_ID, lotteryId)
            arg.putString(FillLogisticActivity.PARAM_ADDRESS_ID, addressId)
            arg.putString(FillLogisticActivity.PARAM_USER_ID, userId)
            fragment.arguments = arg
            return fragment
        }
    }

    /**
     * These start empty and are filled from arguments in initPages, before any presenter call uses
     * them.
     */
    var lotteryId: String = ""
    var addressId: String = ""
    var userId: String = ""

    /**
     * Reached only through a successful load; every lookup uses !!, so the fragment's view must
     * still exist.
     */
    fun updateUI(logisticPage: LogisticPage) {
        // The receiver name and phone are joined by two spaces, e.g. "Li" and "138" give "Li
        // 138".
        val name = logisticPage.address.receiver_name + "  " + logisticPage.address.hp

        view!!.findViewById<TextView>(R.id.tv_name)!!.let {
            it!!.text = name
        }
        view!!.findViewById<TextView>(R.id.tv_address)!!.let {
            it!!.text = logisticPage.address.full_address
        }

        view!!.findViewById<TextView>(R.id.label_company)!!.let {
            it!!.text = logisticPage.logistic.logistic_id.title
        }

        view!!.findViewById<TextView>(R.id.tv_company)!!.let {
            // Only the hint is set; the field's text stays empty until setCompany fills it, which
            // keeps submit disabled.
            it!!.hint = logisticPage.logistic.logistic_id.placeholder
        }

        view!!.findViewById<TextView>(R.id.label_no)!!.let {
            it!!.text = logisticPage.logistic.logistic_track_no.title
        }

        view!!.findViewById<EditText>(R.id.et_no)!!.let {
            it!!.hint = logisticPage.logistic.logistic_track_no.placeholder
        }

        view!!.findViewById<Button>(R.id.bt_submit)!!.let {
            // The notice is parked in the tag and later shown as the confirm dialog's message in
            // goSubmit.
            it!!.tag = logisticPage.notice
        }
        handleCompanyMap(logisticPage.logistic.logistic_id.data)

    }

    /**
     * Stored on the activity rather than here because the picker page reads it from there; nothing
     * happens if the host is another activity.
     */
    private fun handleCompanyMap(data: LogisticPage.Logistic.LogisticId.Data) {
        (activity as? FillLogisticActivity)?.let {
            it.companyMap = data
        }
    }


    override fun createPresenter(): FillLogisticContact.Presenter {
        return FillLogisticContact.Presenter()
    }

    override fun initPages() {
        // These throw if the fragment was created without newInstance's arguments.
        lotteryId = arguments!!.getString(FillLogisticActivity.PARAM_LOTTERY_ID)!!
        addressId = arguments!!.getString(FillLogisticActivity.PARAM_ADDRESS_ID)!!
        userId = arguments!!.getString(FillLogisticActivity.PARAM_USER_ID)!!


        view!!.findViewById<TextView>(R.id.tv_company)!!.let {
            it!!.click(true) {
                if (context is FillLogisticActivity) {
                    (context as? FillLogisticActivity)?.switchFragment(FillLogisticActivity.TYPE_LOGISTIC_COMPANY, true)
                }
            }
        }

        view!!.findViewById<ImageView>(R.id.iv_scan)!!.let {
            it!!.click(true) {
                // The scanner returns its text in the "text" extra; only RESULT_OK replaces et_no,
                // and that change fires et_no's watcher.
                Router.create("jumeimall://page/qr_scan")
                        .withParcelCallback(object : ActivityResultParceler() {
                            override fun onResult(resultCode: Int, intent: Intent?) {
                                if (resultCode == Activity.RESULT_OK) {
                                    var text = intent?.getStringExtra("text")
                                    view!!.findViewById<EditText>(R.id.et_no)!!.setText(text)
                                }
                            }
                        })
                        .start(this@FillLogisticFragment)

            }
        }


        view!!.findViewById<TextView>(R.id.tv_company)!!.let {
            // Both watchers recompute the button state, so picking a company, typing or scanning a
            // number each re-checks whether submit is allowed.
            it!!.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    checkSubmitStatus()
                }
            })
        }
        view!!.findViewById<EditText>(R.id.et_no)!!.let {
            it!!.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    checkSubmitStatus()
                }
            })
        }



        view!!.findViewById<Button>(R.id.bt_submit)!!.let {
            it!!.click(true) {
                goSubmit()
            }
        }



        // The load is started after the listeners are wired; its result arrives through
        // onGetLogisticPageSuccess.
        presenter.getLogisticPage(lotteryId = lotteryId, addressId = addressId, userId = userId)
    }

    /**
     * Submission goes through a confirm dialog whose message is the notice stored in updateUI;
     * only the confirm button calls realSubmit, and cancel has a null listener.
     */
    private fun goSubmit() {
        (activity as? UserCenterBaseActivity<*>)?.let {

            it.showJMDialog(getString(R.string.uc_setting_logout_alert_title),
                    view!!.findViewById<Button>(R.id.bt_submit)!!.tag as String, getString(R.string.uc_setting_logout_alert_confirm), DialogInterface.OnClickListener { _, _ ->
                realSubmit()
            }, getString(R.string.uc_setting_logout_alert_cancel), null)
        }
    }

    /**
     * The company id comes from tv_company's tag, which only setCompany writes.
     */
    private fun realSubmit() {
        presenter.submit(lotteryId = lotteryId, logisticId = view!!.findViewById<TextView>(R.id.tv_company)!!.tag as String, logisticTrackNo = view!!.findViewById<EditText>(R.id.et_no)!!.text.toString(), userId = userId)
    }

    /**
     * Example: company "X" with an empty number gives isEmpty(no) true, so the button is disabled;
     * both non-empty enables it.
     */
    fun checkSubmitStatus() {
        val bt = view!!.findViewById<Button>(R.id.bt_submit)!!
        var no = view!!.findViewById<EditText>(R.id.et_no)!!.editableText.toString()
        var company = view!!.findViewById<TextView>(R.id.tv_company)!!.text.toString()

        bt!!.isEnabled = !(TextUtils.isEmpty(no) || TextUtils.isEmpty(company))

    }


    override fun getLayoutId(): Int {
        return R.layout.uc_fragment_fill_logistic
    }

    /**
     * The title is set on each onShown, so it is set again whenever this page becomes visible.
     */
    override fun onShown() {
        super.onShown()

        getUserCenterActivity().navigationBar.setTitle("填写物流信息")

    }


    /**
     * The name is shown and the id is kept in the tag; setting the text fires the watcher, which
     * may enable submit.
     */
    fun setCompany(company: LogisticCompanyFragment.Company) {
        view!!.findViewById<TextView>(R.id.tv_company)!!.apply {
            text = company.name

        }
        view!!.findViewById<TextView>(R.id.tv_company)!!.tag = company.logisticId

    }
}
