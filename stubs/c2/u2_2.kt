// Stand-in: the code's short name for Compose's SoftwareKeyboardController.
package c2

interface u2_2
