// Stand-in for com.appyvet.materialrangebar (MaterialRangeBar), which no package registry serves.
// It holds only the members this app calls, under the library's real names.
package com.appyvet.materialrangebar;

/** Turns a pin's value into the text shown on the pin. */
public interface IRangeBarFormatter {

    String format(String value);
}
