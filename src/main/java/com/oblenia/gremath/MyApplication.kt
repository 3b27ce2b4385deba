/*
 * Application subclass whose onCreate only defers to the platform default.
 */
package com.oblenia.gremath

import android.app.Application

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }


}
