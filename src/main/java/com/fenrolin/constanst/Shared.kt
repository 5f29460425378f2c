/*
 * Process-wide mutable state kept in a companion object: the audio list and current position, UI
 * flags, selection and history limits, a string list, reset settings and the background
 * catalogues. Any code can read or replace these vars directly, and nothing synchronises access.
 * Values reset only when the process restarts.
 */
package com.fenrolin.constanst

import com.fenrolin.model.Audio
import com.fenrolin.model.Background

class Shared {
  companion object {
    /**
     * Replaceable as well as mutable, so code that keeps a reference may hold an old list after
     * the var is reassigned.
     */
    var audioList = mutableListOf<Audio>()
    var bannerShown = false
    var audioPosition = 0
    var fragmentTag = "LichNgayFragment"
    var maxSelection = 5
    var maxHistory = 5
    var stringList = mutableListOf<String>()
    var resetByEmail = true
    /**
     * The verification id of the phone number that the password reset sent a code to.
     */
    var verificationId = "999999"
    /**
     * A fixed catalogue whose ids run from 0 to 38 in list order. Only the fourth field, an image
     * name, is set, and the other string fields are empty.
     */
    var backgrounds = listOf(
      Background(0, "", "", "repeat_image_0", ""),
      Background(1, "", "", "repeat_image_1", ""),
      Background(2, "", "", "repeat_image_2", ""),
      Background(3, "", "", "repeat_image_3", ""),
      Background(4, "", "", "repeat_image_4", ""),
      Background(5, "", "", "repeat_image_5", ""),
      Background(6, "", "", "repeat_image_6", ""),
      Background(7, "", "", "repeat_image_7", ""),
      Background(8, "", "", "repeat_image_8", ""),
      Background(9, "", "", "repeat_image_9", ""),
      Background(10, "", "", "repeat_image_10", ""),
      Background(11, "", "", "repeat_image_12", ""),
      Background(12, "", "", "repeat_image_11", ""),
      Background(13, "", "", "repeat_image_13", ""),
      Background(14, "", "", "bg4", ""),
      Background(15, "", "", "bg5", ""),
      Background(16, "", "", "bg6", ""),
      Background(17, "", "", "bg7", ""),
      Background(18, "", "", "bg8", ""),
      Background(19, "", "", "bg9", ""),
      Background(20, "", "", "bg12", ""),
      Background(21, "", "", "bg13", ""),
      Background(22, "", "", "bg14", ""),
      Background(23, "", "", "bg15", ""),
      Background(24, "", "", "bg16", ""),
      Background(25, "", "", "bg17", ""),
      Background(26, "", "", "bg18", ""),
      Background(27, "", "", "bg24", ""),
      Background(28, "", "", "bg26", ""),
      Background(29, "", "", "bg27", ""),
      Background(30, "", "", "bg28", ""),
      Background(31, "", "", "bg30", ""),
      Background(32, "", "", "bg32", ""),
      Background(33, "", "", "bg33", ""),
      Background(34, "", "", "bg34", ""),
      Background(35, "", "", "bg37", ""),
      Background(36, "", "", "bg40", ""),
      Background(37, "", "", "bg41", ""),
      Background(38, "", "", "bg42", "")
    )
    /**
     * Starts empty and is kept separate from the fixed catalogue above.
     */
    var customBackgrounds = mutableListOf<Background>()
  }
}
