/*
 * A mutable cursor that only moves forward. nextRow bumps the row, and nextSection bumps the
 * section and resets the row, so (2, 5) becomes (3, 0).
 */
package com.skydoves.baserecyclerviewadapter

/** A position in [BaseAdapter]'s sections: the section index and the row index within it. */
class SectionRow(section: Int, row: Int) {

    var section: Int = section
        private set

    var row: Int = row
        private set

    fun nextRow() {
        row++
    }

    /** Moves to the first row of the next section. */
    fun nextSection() {
        section++
        row = 0
    }
}
