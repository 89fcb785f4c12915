package app.ui

/**
 * What draws the elements of a server-driven page; the element renderers are handed it to draw the
 * elements nested in theirs.
 */
interface SectionRenderable
