/*
 * Declares a marker interface without members, so implementing it adds no behavior.
 */
package app.net

interface PayloadMarker
