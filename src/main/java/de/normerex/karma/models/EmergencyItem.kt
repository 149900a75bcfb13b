/*
 * Open base class without members, extended by Doctor.
 */
package de.normerex.karma.models

open class EmergencyItem
