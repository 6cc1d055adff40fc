package com.l4digital.fastscroll

// Stand-in for the l4digital fastscroll library (not served): the section indexer an adapter
// implements to give the text of the bubble shown while dragging the thumb.
class FastScroller {
    interface SectionIndexer {
        fun getSectionText(position: Int): CharSequence
    }
}
