package app.theme

/** Holds the default text styles that the app's themes start from. */
class TextStyleHolder
