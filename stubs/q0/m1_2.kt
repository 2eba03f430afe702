// Stand-in: Compose's Recomposer.State under the code's short name, in its order.
package q0

enum class m1_2 { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }
