// Stand-in: the code's short name for firebase-encoders' EncodingException.
package t6

typealias b_2 = com.google.firebase.encoders.EncodingException
