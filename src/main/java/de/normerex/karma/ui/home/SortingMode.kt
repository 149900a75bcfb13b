/*
 * Lists the orders the home screen can sort by.
 */
package de.normerex.karma.ui.home

enum class SortingMode {
    Name, Location
}
