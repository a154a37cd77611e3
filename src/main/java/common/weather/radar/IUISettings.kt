/*
 * Switches for the map's rotate gestures and zoom controls, read and written as properties.
 */
package common.weather.radar

interface IUISettings {
    var rotateGesturesEnabled: Boolean
    var zoomControlsEnabled: Boolean
}
