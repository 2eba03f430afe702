// Stand-in: the name a scroll block gives Compose foundation's MutatePriority.
package priority

typealias MutationPriority = androidx.compose.foundation.MutatePriority
