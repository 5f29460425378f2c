/*
 * Shows the reading for one day, identified by the day, month and year passed in the fragment's
 * arguments. setupViews picks the source. The string from dbHelper is parsed directly only when it
 * is non-empty and the fragment's month and year match the current calendar month. Otherwise a
 * RequestJsonOnline task fetches a monthly JSON file, and its reply comes back through onProgress,
 * onResult and onFinish. Both paths go through parseDayContent, which also fills the text used by
 * the copy action. Choosing a date replaces this fragment with a new instance that carries the new
 * date.
 */
package com.fenrolin.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.asyntask.RequestJsonOnline
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.copyToClipboard
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.toast
import com.fenrolin.listener.OnChangeDayListener
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.model.DayModel
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.EncryptDecrypt
import java.util.Calendar
import org.json.JSONObject

class PhutLoiChuaFragment : BaseFragment(), OnChangeDayListener, OnGetDatabase {
    lateinit var progressBar: ProgressBar
    lateinit var copyRightView: TextView
    lateinit var dbHelper: LichCongGiaoSQLiteDBHelper
    /**
     * Kept only so onDestroyView can cancel the running task; it stays null when the local copy is
     * used or there is no connection.
     */
    private var loiChuaRequest: RequestJsonOnline? = null
    /**
     * These defaults apply only when the fragment has no arguments; onCreate overwrites all three,
     * and any missing key becomes 0.
     */
    var day = 1
    var month = 1
    var year = 2020
    /**
     * This stays empty until parseDayContent finds the requested date, and the copy menu action
     * does nothing while it is empty.
     */
    private var copyText = ""


    override fun getLayoutId(): Int =
        R.layout.fragment_5phutloichua

    override fun setupViews(view: View) {
        progressBar = view.findViewById(R.id.progress_phutloichua)
        copyRightView = view.findViewById(R.id.textCopyRight)
        view.findViewById<TextView>(R.id.textViewContent).setTextColor(Color.argb(255, 66, 0, 66))
        // The pixel size is derived from the saved fontSize (0 when prefs is unavailable) by the
        // resources extension, with 40px used when there is no activity.
        view.findViewById<TextView>(R.id.textViewContent).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            activity?.resources?.let { it.setTextSize(activity?.prefs()?.fontSize ?: 0) }
                ?: 40f
        )

        var loiChua = ""
        try {
            // dbHelper is assigned in onCreate, which must run before this; if the read throws,
            // loiChua stays empty and the online branch is taken.
            loiChua = dbHelper.getLoiChua()
        } catch (e: Exception) {
            // an unreadable local copy falls back to loading online
        }
        if (loiChua.isNotEmpty()) {
            val calendar = Calendar.getInstance()
            val monthRequest = calendar[Calendar.MONTH] + 1
            val yearRequest = calendar[Calendar.YEAR]
            // The local copy is only used for the current calendar month; any other month, past or
            // future, is fetched online even though local data exists.
            if (monthRequest == month && yearRequest == year) {
                //parser 5phut Loi Chua
                val contentLoiChua =
                    parseDayContent("$day/$month/$year", loiChua).split("___")
                // parseDayContent returns "title___content", or "___" when nothing matched, so the
                // split always yields at least two parts and an empty first part means the date
                // was not found.
                when {
                    contentLoiChua[0].isNotEmpty() -> {
                        requireView().findViewById<TextView>(R.id.tv_title).text =
                            contentLoiChua[0]

                        requireView().findViewById<TextView>(R.id.textViewContent).text =
                            contentLoiChua[1]
                    }
                    else -> {
                        copyRightView.text =
                            activity?.resources?.getString(R.string.not_found_loichua)
                    }
                }
            } else {
                if (MainActivity.isConnected) {
                    val monthYear = StringBuilder()
                    // The URL is built from two decrypted prefixes followed by the month and year
                    // with no separator, so month 3 of 2021 ends in "32021.json".
                    monthYear.append(EncryptDecrypt.decrypt("PVtI9HI+/2JFN/hTDygjNfam7QvyNEPok+e1tobr25c=", "1234567891234567"))
                    monthYear.append(EncryptDecrypt.decrypt("OLpjJQkAq5HHmAsBiu6RG02SgmXOsbJzk7m3y4hb7lgJaXX0KNuk055wjWZxWTwu5F5ltvtAiWOjDZpHwDubBQ==", "1234567891234567"))
                    monthYear.append(month)
                    val url = monthYear.append(year).append(".json").toString()
                    val mAsyntask = RequestJsonOnline(
                        type = TypeDataBase.PHUTLOICHUA,
                        listener = this
                    )
                    // The result arrives asynchronously in onResult, which parses it again for
                    // the same day, month and year.
                    mAsyntask.execute(url)
                    loiChuaRequest = mAsyntask

                } else {
                    // This branch shows the network warning because local data exists but belongs
                    // to a different month; the branch below, with no local data and no
                    // connection, shows not_found_loichua instead.
                    copyRightView.text = activity?.resources?.getString(R.string.netword_warning)
                }

            }
        } else { // Online ************************************************************************

            if (MainActivity.isConnected) {
                val sb = StringBuilder()
                sb.append(EncryptDecrypt.decrypt("PVtI9HI+/2JFN/hTDygjNfam7QvyNEPok+e1tobr25c=", "1234567891234567"))
                sb.append(EncryptDecrypt.decrypt("OLpjJQkAq5HHmAsBiu6RG02SgmXOsbJzk7m3y4hb7lgJaXX0KNuk055wjWZxWTwu5F5ltvtAiWOjDZpHwDubBQ==", "1234567891234567"))
                sb.append(month)
                val url = sb.append(year).append(".json").toString()
                val mAsyntask = RequestJsonOnline(
                    type = TypeDataBase.PHUTLOICHUA,
                    listener = this
                )
                mAsyntask.execute(url)
                loiChuaRequest = mAsyntask

            } else {
                copyRightView.text = activity?.resources?.getString(R.string.not_found_loichua)
            }
        }
    }

    fun parseDayContent(myDate: String, strDataJson: String): String {
        var json: JSONObject? = null
        var content = ""
        // Input shorter than 5 characters cannot hold the expected object, so it returns the
        // not-found marker without parsing.
        if (strDataJson.length < 5) return "___"
        var contentTitle = ""
        try {
            json = JSONObject(strDataJson)
            val array = json.getJSONArray("loichua5phut")
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                if (obj.has("ngay")) {
                    // The match is an exact string comparison with no zero padding, so day 5 of
                    // March 2021 must appear as "5/3/2021"; the first matching entry wins.
                    if (myDate == obj.getString("ngay")) {
                        contentTitle = obj.getString("ngay") + " " + obj.getString("tieudethu")
                        // Each optional part is added only when its text is longer than 2
                        // characters, so short placeholder values leave no empty heading behind.
                        contentTitle += if (obj.getString("ngayle").length > 2) "\n" + obj
                            .getString("ngayle") else ""
                        contentTitle += "\n" + obj.getString("trichthu")
                        contentTitle += "\n" + obj.getString("tieudengay")
                        content += if (obj.getString("noidungloichua").length > 2) "\n\n* " + activity?.resources?.getString(
                            R.string.trichloichua
                        ) + "\n " +
                                obj.getString("noidungloichua") else ""
                        content += if (obj.getString("suyniem").length > 2) "\n\n* " + activity?.resources?.getString(
                            R.string.suyniem
                        ) + "\n  " +
                                obj.getString("suyniem") else ""
                        content += if (obj.getString("moiban").length > 2) "\n\n* " + activity?.resources?.getString(
                            R.string.moiban
                        ) + "\n  " +
                                obj.getString("moiban") else ""
                        content += if (obj.getString("chiase").length > 2) "\n\n* " + activity?.resources?.getString(
                            R.string.chiase
                        ) + "\n  " +
                                obj.getString("chiase") else ""
                        content += if (obj.getString("songloichua").length > 2) "\n\n* " + activity?.resources?.getString(
                            R.string.songloichua
                        ) + "\n  " +
                                obj.getString("songloichua") else ""
                        content += if (obj.getString("caunguyen").length > 2) "\n\n* " + activity?.resources?.getString(
                            R.string.caunguyen
                        ) + "\n  " +
                                obj.getString("caunguyen") else ""
                        // This is a side effect of a successful match: it sets the clipboard text
                        // as well as returning the result.
                        copyText = "$contentTitle \n $content"
                        return "${contentTitle}___$content"
                    }
                }
            }
        } catch (e: Exception) {
            // A missing key throws from getString, and that or malformed JSON ends up here and
            // falls through to the not-found marker, leaving copyText unchanged.
            e.printStackTrace()
        }
        return "___"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if getInstance returns null, so the fragment cannot be created without the
        // helper.
        dbHelper = LichCongGiaoSQLiteDBHelper.getInstance(activity)!!

        val args = arguments
        if (args != null) {
            day = args.getInt("day")
            month = args.getInt("month")
            year = args.getInt("year")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so that items inflated by other fragments do not stay
        // alongside this fragment's items.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.menu_copy_chooseday, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The reply fills this view; leaving it ends the request, and a new view asks again.
        loiChuaRequest?.cancel(true)
    }

    /**
     * onProgress shows the bar and this hides it, so it is visible only while the online request
     * runs.
     */
    override fun onFinish() {
        progressBar.visibility = View.GONE
    }

    override fun onDayChanged(dayModel: DayModel) {
        val args = Bundle()
        args.putInt("day", dayModel.day)
        args.putInt("month", dayModel.month)
        args.putInt("year", dayModel.year)
        val targetFragment: Fragment = PhutLoiChuaFragment()
        val tag = PhutLoiChuaFragment::class.java.simpleName
        // Shared.fragmentTag records the class name used as the transaction tag, which is the same
        // for every date.
        Shared.fragmentTag = tag
        val fm = this.activity?.supportFragmentManager
        val transaction = fm?.beginTransaction()
        targetFragment.arguments = args
        transaction?.replace(R.id.frame_container, targetFragment, tag)
        try {
            // commit throws IllegalStateException after the activity has saved its state; the
            // exception is caught and printed, and the date change is dropped.
            transaction?.commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun onCanceled() {
        activity?.toast( "Canceled!")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_choose_day -> {
                val datePicker = DatePickerFragment()
                datePicker.setChangeDayListener(this)
                // The picker reports the chosen date back through onDayChanged, which swaps in a
                // new fragment instead of reloading this one.
                datePicker.show(requireActivity().supportFragmentManager, "Choose Date Reading")
            }
            R.id.action_copy -> {
                if (copyText.isNotEmpty()) {
                    activity?.let {
                        it.copyToClipboard(copyText)
                        val string = it.resources.getString(R.string.coped_loichua)
                        it.toast(string)
                    }

                }
            }
        }

        // This returns false for every item, including the two handled above, so the selection is
        // reported as not consumed.
        return false
    }

    override fun onProgress(percentLoading: Int) {
        progressBar.visibility = View.VISIBLE
    }

    override fun onResult(type: TypeDataBase, strResult: String) {
        // The reply is parsed with this fragment's own day, month and year, and the same two-part
        // split rule as in setupViews decides between the content and the not-found text.
        if (type === TypeDataBase.PHUTLOICHUA) {
            if (strResult.isNotEmpty()) {
                val contentLoiChua =
                    parseDayContent("$day/$month/$year", strResult).split("___")
                if (contentLoiChua[0].isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_title).text = contentLoiChua[0]
                    requireView().findViewById<TextView>(R.id.textViewContent).text =
                        contentLoiChua[1]
                } else {
                    copyRightView.text = activity?.resources?.getString(R.string.not_found_loichua)
                }
            } else {
                copyRightView.text = activity?.resources?.getString(R.string.not_found_loichua)
            }
        }
    }

}
