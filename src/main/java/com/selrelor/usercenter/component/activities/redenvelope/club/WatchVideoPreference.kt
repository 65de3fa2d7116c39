package com.selrelor.usercenter.component.activities.redenvelope.club

import com.haoge.easyandroid.easy.l

/**
 * Stores the watch-video reminder settings: on/off flag, alarm hour and minute, notification title
 * and text, and tap link.
 */
class WatchVideoPreference : l() {
    var enable = false
    var hour = 0
    var minute = 0
    var title = ""
    var content = ""
    var jumpUrl = ""
}
