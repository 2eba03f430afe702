// Stand-in: the code's short name for BoxWithConstraints' scope; the code reads it as androidx.compose.foundation.layout.c_2.
package y

interface r_2
