/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package de.normerex.karma.karma;

public class DataBindingTriggerClass {
}
