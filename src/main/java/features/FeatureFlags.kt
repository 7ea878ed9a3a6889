package features

/** The UI's feature switches; the UI sets none of its own yet. */
class FeatureFlags
