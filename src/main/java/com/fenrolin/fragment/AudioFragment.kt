/*
 * Shows audio items in an expandable list of groups and starts MusicService to play the one whose
 * button is tapped. setupViews builds the group titles and child strings from the database text.
 * When that text is empty, it starts RequestJsonAssets on audio.json, and onResult rebuilds the
 * lists from encrypted fields. Shared.audioList is filled in the same group-then-child order: the
 * database path does so only while shouldLoadAudio is set, and onResult always clears and refills
 * it. The inner adapter shares menuTitles and childs with the fragment and reads its day, month
 * and year to fill date placeholders in a link before playback.
 */
package com.fenrolin.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.ads.OnTriggerAdsInterstitials
import com.fenrolin.asyntask.RequestJsonAssets
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.deviceName
import com.fenrolin.constanst.dpToPx
import com.fenrolin.constanst.getHeightSmartBanner
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.sendIntent
import com.fenrolin.constanst.shareIt
import com.fenrolin.constanst.toast
import com.fenrolin.customview.BounceInterpolatorAnimation
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.model.Audio
import com.fenrolin.prefs.TypeAudio
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.services.MusicService
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.AndroidUtils
import com.fenrolin.utils.EncryptDecrypt
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray

/**
 * Receives the asset-parsing callbacks through OnGetDatabase and the activity's share button
 * through OnShareButtonPressed.
 */
class AudioFragment : BaseFragment(), OnGetDatabase , OnShareButtonPressed{
	/**
	 * Set in onCreate only when Shared.audioList is empty and cleared after the database parse, so
	 * rebuilding the view does not append the same items to the shared list again.
	 */
	private var shouldLoadAudio = false
	private var adsLayout: LinearLayout? = null
	private var menuTitles: MutableList<String> = ArrayList()
	private var childTitles: MutableList<String> = ArrayList()
	/**
	 * LinkedHashMap keeps groups in insertion order; each value is a list of
	 * "title_audioconggiao_link_audioconggiao_author" strings that getChildView splits apart
	 * again.
	 */
	private var childs: MutableMap<String, List<String>> = LinkedHashMap()
	private lateinit var expandableListAdapter: AudioExpandableListAdapter
	private lateinit var progressBar: ProgressBar

	/**
	 * Defaults used when no arguments arrive; these three values replace the _ngay, _thang and
	 * _nam placeholders in a link when it is played.
	 */
	private var day = 1
	private var month = 1
	private var year = 2020
	private lateinit var dbHelper: LichCongGiaoSQLiteDBHelper
	/**
	 * Set in onAttach from the hosting activity and triggered on every play tap.
	 */
	private var onTriggerAdmob: OnTriggerAdsInterstitials? = null

	override fun getLayoutId(): Int {
		return R.layout.fragment_audio;
	}

	override fun setupViews(rootView: View) {
		adsLayout = rootView.findViewById(R.id.lnAdsViewAudio)
		progressBar = rootView.findViewById(R.id.progressBar_Audio)
		val context = activity ?: return
		// The cast requires the ad container to sit in a RelativeLayout; its height is 0 once
		// purchased, otherwise the smart banner height converted from dp to px.
		val layoutParams = adsLayout?.layoutParams as RelativeLayout.LayoutParams
		layoutParams.height = if (prefs(context).purchaseAlready) 0 else
				context.getHeightSmartBanner().dpToPx()
		adsLayout?.layoutParams = layoutParams
		(activity as? MainActivity)?.setPlaying(MusicService.isPlaying())
		val loadingText = context.resources.getString(
				R.string.loading)

		val dialog = Dialog(context,
				R.style.MyTheme)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

		dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		val inflatedView: View = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null)
		dialog.setContentView(inflatedView)

		val progress = inflatedView.findViewById<ProgressBar>(R.id.progress)
		val text = inflatedView.findViewById<TextView>(R.id.text)

		progress.visibility = View.VISIBLE
		if (loadingText == "") {
			text.visibility = View.GONE
		} else {
			text.text = loadingText
		}
		dialog.setCancelable(false)
		expandableListAdapter = AudioExpandableListAdapter(context,
			menuTitles, childs)
		val expListView = view!!.findViewById<ExpandableListView>(R.id.listAudio)

		expListView.setAdapter(expandableListAdapter)
		// If dbHelper was never set in onCreate, reading it throws, the catch swallows it, and the
		// value stays empty, which sends control to the asset path.
		var strDataBase: String? = ""
		try {
			strDataBase = dbHelper.getAudio()
		} catch (ex: java.lang.Exception) {
		}

		// A rebuilt view lists the groups again from none.
		menuTitles.clear()
		// An empty result from the database, or an exception while reading it, falls back to
		// parsing the bundled audio.json asynchronously, with results arriving in onResult.
		if (strDataBase!!.isEmpty()) {
			val requestJson = RequestJsonAssets(TypeDataBase.AUDIO,
				this, context
			)
			requestJson.execute("audio.json")
		} else {
			// Decrypted once per parse; the result is only used as a prefix on links of group 8.
			val key = decryptAes("DtBPV31SsOfkZaiaVcI/6SIRP85otJHjAfGCseONDgSA8b1/ArMqu6wqCVvoUbt6", "1234567891234567")
			try {
				val newArray = JSONArray(strDataBase)
				for (i in 0 until newArray.length()) {
					val jsonGroup = newArray.getJSONObject(i)
					val menu = jsonGroup.getString("menu")
					menuTitles.add(menu)
					childTitles = ArrayList()
					val rootArray = jsonGroup.getJSONArray("content")
					for (j in 0 until rootArray.length()) {
						val jsonChild = rootArray.getJSONObject(j)
						val strTile = jsonChild.getString("title")
						var strLink: String
						// Only group index 8 gets the prefix; this matches onResult, so both
						// paths hand the same link to the child string and Shared.audioList.
						strLink = if (i == 8) {
							key + jsonChild.getString("link")
						} else {
							jsonChild.getString("link")
						}
						val strAuthor = jsonChild.getString("author")
						// The separator must not appear inside title, link or author, or the split
						// in getChildView returns parts in the wrong places.
						childTitles.add(strTile + "_audioconggiao_" + strLink + "_audioconggiao_" + strAuthor)
						// Stores the same list object on each child, so the map holds the finished
						// list once the inner loop ends.
						childs[menuTitles[i]] = childTitles
						if (shouldLoadAudio) {
							val type = getAudioType(i)
							// The item id is group index plus child index, so group 2, child 3
							// gets id 5.
							Shared.audioList.add(
								Audio(
									i + j,
									type,
									strTile,
									strLink,
									strAuthor,
									null
								)
							)
						}
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
			// The flag is cleared even when parsing threw, so a failed parse leaves
			// Shared.audioList partly filled until the next onResult.
			shouldLoadAudio = false
			expandableListAdapter.notifyDataSetChanged()
		}

		// The banner is requested only when not purchased, the device is connected, and
		// MyApp.enabled is true.
		if (!prefs(requireActivity()).purchaseAlready) {
			if (MainActivity.isConnected && MyApp.enabled) {
				val utils = AndroidUtils()
				utils.showAds(requireActivity(), rootView.findViewById(R.id.lnAdsViewAudio),
					smartBanner = false,
					setMargin = true
				)
			}
		}
	}

	// AES/ECB decryption of a Base64 string; throws a NullPointerException when decryption fails
	private fun decryptAes(input: String, key: String): String {
		var decrypted: ByteArray? = null
		try {
			// A 16-character key gives 16 UTF-8 bytes and so AES-128; ECB mode needs no IV.
			val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
			val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
			cipher.init(Cipher.DECRYPT_MODE, secretKey)
			decrypted = cipher.doFinal(Base64.decode(input, Base64.DEFAULT))
		} catch (e: Exception) {
			println(e.toString())
		}
		return String(decrypted!!, Charsets.UTF_8)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		(activity as? MainActivity)?.setShareListener(this)
		try {
			// The hosting activity must implement OnTriggerAdsInterstitials; otherwise a
			// ClassCastException with a message is thrown from attach.
			onTriggerAdmob = activity as OnTriggerAdsInterstitials
		} catch (e: ClassCastException) {
			throw ClassCastException(activity.toString() + " must implement OnListItemSelectedListener")
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val fragmentActivity = activity
		if (fragmentActivity != null) {
			dbHelper = LichCongGiaoSQLiteDBHelper.getInstance(fragmentActivity)!!
		}
		val bundle = arguments
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so a bundle without these keys sets the
			// date parts to 0 rather than keeping the defaults.
			day = bundle.getInt("day")
			month = bundle.getInt("month")
			year = bundle.getInt("year")
		}

		// The shared list outlives this fragment, so it is loaded only when nothing has filled it
		// yet.
		if (Shared.audioList.size == 0) {
			shouldLoadAudio = true
		}

	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onFinish() {
		// onFinish, onCancel and onProgress are OnGetDatabase callbacks that toggle the spinner
		// while the asset is parsed.
		progressBar.visibility = View.GONE
	}

	override fun onPause() {
		// Drops the banner views so setupViews can request a fresh banner; purchasers never had
		// one.
		if (!prefs(requireActivity()).purchaseAlready) {
			adsLayout?.removeAllViews()
		}
		super.onPause()
	}

	override fun onCancel() {
		progressBar.visibility = View.GONE
	}

	override fun onProgress(time: Int) {
		progressBar.visibility = View.VISIBLE
	}

	override fun onShareButtonPressed(v: View) {
		if (activity != null)
			requireActivity().shareIt()
	}

	/**
	 * Maps a group's position in the JSON array to its audio type; any index outside 0 to 10, such
	 * as 11, falls back to VATICAN.
	 */
	fun getAudioType(index: Int): TypeAudio {
		return when (index) {
			0 -> TypeAudio.VATICAN
			1 -> TypeAudio.CHANLYACHAU
			2 -> TypeAudio.BAIGIANGSUYNIEM
			3 -> TypeAudio.HANHCACTHANH
			4 -> TypeAudio.GIAOLYCONGGIAO
			5 -> TypeAudio.BAIGIANGLONGTHUONGXOT
			6 -> TypeAudio.PHUTCAUNGUYEN
			7 -> TypeAudio.CACTHANHTUDAOVN
			8 -> TypeAudio.THANHCA
			9 -> TypeAudio.NHATKYLONGTHUONGXOT
			10 -> TypeAudio.RFA
			else -> TypeAudio.VATICAN
		}
	}

	override fun onResult(type: TypeDataBase, strResult: String) {
		if (type == TypeDataBase.AUDIO && strResult.isNotEmpty()) {
			// The asset result replaces the shared list completely, unlike the database path,
			// which only appends while shouldLoadAudio is set.
			Shared.audioList.clear()
			val key = decryptAes("DtBPV31SsOfkZaiaVcI/6SIRP85otJHjAfGCseONDgSA8b1/ArMqu6wqCVvoUbt6", "1234567891234567")
			try {
				val newArray = JSONArray(strResult)
				for (i in 0 until newArray.length()) {
					val jsonGroup = newArray.getJSONObject(i)
					var menu = jsonGroup.getString("menu")
					// Group titles are decrypted with decryptAes, while title, link and author go
					// through EncryptDecrypt.decrypt with the same key string.
					menu = decryptAes(menu, "1234567891234567")
					menuTitles.add(menu)
					childTitles = ArrayList()
					val rootArray = jsonGroup.getJSONArray("content")
					for (j in 0 until rootArray.length()) {
						val jsonChild = rootArray.getJSONObject(j)
						var strTile = jsonChild.getString("title")
						strTile = EncryptDecrypt.decrypt(strTile, "1234567891234567")
						var strLink = jsonChild.getString("link")
						strLink = EncryptDecrypt.decrypt(strLink, "1234567891234567")
						var strAuthor = jsonChild.getString("author")
						strAuthor = EncryptDecrypt.decrypt(strAuthor, "1234567891234567")
						if (i == 8) {
							strLink = key + strLink
						}
						// The child string holds the link with the group 8 prefix; getChildView
						// puts the date into it and hands it to Shared.audioList, which
						// MusicService reads.
						childTitles.add(strTile + "_audioconggiao_" + strLink + "_audioconggiao_" + strAuthor)
						childs[menuTitles[i]] = childTitles
						val audioType = getAudioType(i)
						Shared.audioList.add(
							Audio(
								i + j,
								audioType,
								strTile,
								strLink,
								strAuthor,
								null
							)
						)
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
			// The adapter reads the fragment's own lists, so redrawing is enough to show the new
			// groups.
			expandableListAdapter.notifyDataSetChanged()
		}
	}

	override fun onResume() {
		super.onResume()
		(activity as? MainActivity)?.setAdsVisibility(false)
	}

	/**
	 * An inner class so click handlers can read the fragment's date fields and onTriggerAdmob;
	 * menuTitles and childs are the fragment's own mutable collections, not copies.
	 */
	inner class AudioExpandableListAdapter constructor(private val activity: Activity,
	                                                   private val menuTitles: List<String>,
	                                                   private val childs: Map<String, List<String>>) :
			BaseExpandableListAdapter() {

		override fun getChild(groupPosition: Int, childPosition: Int): Any {
			// Returns 0 instead of a string when the group title has no entry in childs.
			return this.childs[menuTitles[groupPosition]]?.get(childPosition) ?: 0
		}

		override fun getChildId(groupPosition: Int, childPosition: Int): Long {
			return childPosition.toLong()
		}

		override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {
			val childText = getChild(groupPosition, childPosition) as String
			// Splitting the stored string gives exactly three parts: title, link and author.
			val parts = childText.split("_audioconggiao_")
			val strTitle = parts[0]
			var strLink = parts[1]
			val strAuthor = parts[2]
			val infalInflater = activity.layoutInflater
			//Blind view item
			val itemView: View? = convertView ?: infalInflater.inflate(R.layout.audio_item, null)
			val tvTitle = itemView?.findViewById<TextView>(R.id.titleaudio)
			val tvAuthor = itemView?.findViewById<TextView>(R.id.authoraudio)
			val btnPlay = itemView?.findViewById<ImageButton>(R.id.btn_playaudio)
			tvTitle?.setTextColor(Color.argb(255, 66, 0, 66))

			tvTitle?.text = strTitle
			tvAuthor?.text = strAuthor
			btnPlay?.let { button ->
				button.setOnClickListener {
					onTriggerAdmob?.onInterstitialTrigger()
					val dateId = this@AudioFragment.day
					val monthId = this@AudioFragment.month
					val yearId = year
					val deviceId = deviceName
					var year_ = yearId.toString()
					// Day and month are zero-padded to two digits; for example, day 5 and month 11
					// give "05" and "11".
					val day_ = if (dateId < 10) "0$dateId" else "$dateId"
					val month_ = if (monthId < 10) "0$monthId" else "$monthId"
					// A four-digit year keeps only its last two digits, so 2020 becomes "20".
					if (year_.length > 2) {
						year_ = year_.substring(2)
					}
					// strLink belongs to this row's closure, so the filled-in link is kept for
					// later taps on the same button.
					strLink = strLink.replace("_ngay", day_).replace("_thang", month_).replace("_nam", year_)

					var position = 0
					// Turns the group and child into a flat index matching the audioList order;
					// with groups of 3 and 5 children, tapping group 2, child 1 gives 3 + 5 + 1 =
					// 9.
					for (i in 0 until groupPosition) {
						position += getChildrenCount(i)
					}

					position += childPosition
					val animation = AnimationUtils.loadAnimation(activity,
						R.anim.bounce)

					// Adds a bounce to the button as tap feedback before playback starts.
					val interpolator = BounceInterpolatorAnimation(0.2, 2.0)
					animation.interpolator = interpolator
					button.startAnimation(animation)

					if (MainActivity.isConnected) {

						// Sends the INIT action first, then starts MusicService with the PLAYPOS
						// action and the flat position as song_position.
						activity.sendIntent("com.fenrolin.action.INIT")
						val mediaIntent = Intent(activity, MusicService::class.java)
						mediaIntent.putExtra("song_position", position)
						// Shared.audioPosition is set before the size check, so a position past the list only shows
						// a toast and never indexes audioList.
						Shared.audioPosition = position
						// Writes the date-filled link into the shared entry before the service
						// starts, so the service finds the resolved URL at that position.
						Shared.audioList.getOrNull(position)?.url = strLink
						mediaIntent.action = "com.fenrolin.action.PLAYPOS"
						activity.startService(mediaIntent)
						if (Shared.audioPosition < Shared.audioList.size) {
							(activity as MainActivity).updateNowPlaying(
								strTitle,
								strAuthor,
								Shared.audioList[Shared.audioPosition].type
							)
						} else {
							val message = (activity.resources?.getString(
								R.string.can_not_play) ?: "")
							activity.toast(message)
						}
					} else {
						val message = (activity.resources?.getString(
							R.string.netword_warning_listening) ?: "")
						activity.toast(message)
					}
					// Redraws the rows after the tap; the stored child strings themselves are not
					// changed.
					notifyDataSetChanged()
				}
			}
			return itemView
		}

		override fun getChildrenCount(groupPosition: Int): Int {
			// A group title with no entry in childs counts as 0 children, which keeps the position
			// sum above from failing.
			return childs[menuTitles[groupPosition]]?.size ?: 0
		}

		override fun getGroup(groupPosition: Int): Any {
			return menuTitles[groupPosition]
		}

		override fun getGroupCount(): Int {
			return menuTitles.size
		}

		override fun getGroupId(groupPosition: Int): Long {
			return groupPosition.toLong()
		}

		override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
			val headerTitle = getGroup(groupPosition) as String
			var convertView = convertView
			if (convertView == null) {
				val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
				convertView = layoutInflater.inflate(R.layout.audio_group, null)
			}
			val tv = convertView?.findViewById<TextView>(R.id.tenloaiaudio)
			val imgExpand = convertView?.findViewById<ImageView>(R.id.imgexpand)
			// The arrow image switches between collapse and expand icons as the group opens and
			// closes.
			imgExpand?.setBackgroundResource(if (isExpanded) R.drawable.ic_action_collapse else R.drawable.ic_action_expand)
			imgExpand?.scaleType = ImageView.ScaleType.CENTER_CROP
			tv?.typeface = Typeface.DEFAULT_BOLD
			tv?.text = headerTitle
			return convertView
		}

		override fun hasStableIds(): Boolean {
			return true
		}

		override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
			return true
		}
	}
}
