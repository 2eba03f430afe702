package app.media

// Other names the code uses for the same classes.
typealias ItemMetadata = IPodImport
typealias IPodImporter = IPodSync
typealias MutableState2<T> = androidx.compose.runtime.MutableState<T>
typealias IPodEntry = Track2
typealias ModelCatalog = studio.ModelCatalog

/** The models the page draws itself. */
val studio.ModelCatalog.models: List<IpodModel> get() = entries

/** A model's generation, the page's skin id. */
val IpodModel.generation: String get() = id
/** The song a tag lookup starts from. */
typealias AsyncTask = Track2
