/*
 * Holds one app entry's name, package id and logo; none can be null.
 */
package com.dalvatix.firebaseandadsutils

class MoreAppsModel(val name: String, val appPackage: String, val logo: String)
