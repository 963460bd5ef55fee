package com.umbrella.im.xxcore.constant

/** Whether the app is in front of the user or in the background. */
enum class BackgroundStatus {
    FOREGROUND,
    BACKGROUND
}
