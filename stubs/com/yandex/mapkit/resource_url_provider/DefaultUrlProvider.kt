/*
 * Stand-in for the Yandex MapKit, a map renderer that no registry here serves: only the members
 * that the app calls.
 */
package com.yandex.mapkit.resource_url_provider

class DefaultUrlProvider
