/*
 * Stand-in for the Yandex MapKit, a map renderer that no registry here serves: only the members
 * that the app calls.
 */
package com.yandex.mapkit.geometry

class Point(val latitude: Double, val longitude: Double)
