package com.jm.android.selrelor.notification

class SurvivalStrategy {

    companion object {
        private const val SCHEMA_PULL_ALIVE = "schemaPullAlive"
        private const val LOGIN = "login"
        private const val UNLOGIN = "unlogin"
        private const val APP_TO_HOME = "appToHome"
        private const val APP_TO_FOREGROUND = "appToForeground"
        private const val NOTIFICATION_CLICK = "notificationClick"
        private const val JPUSH_PULL_ALIVE = "jpushPullAlive"
        private const val GT_PULL_ALIVE = "gtPullAlive"
        private const val ACCOUNT_SYNC_PULL_ALIVE = "accountSyncPullAlive"
        private const val CONTENT_PROVIDER = "contentProvider"

        /**
         * Readable anywhere but settable only inside SurvivalStrategy; KeepAliveProvider passes it
         * as the strategy name on every launch.
         */
        var strategyName = "SurvivalStrategy"
            private set
    }
}
