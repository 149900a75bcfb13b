/*
 * Enumerates the three access levels named standard, basic and premium.
 */
package de.normerex.karma.models

enum class Role{
    standard, basic, premium
}
