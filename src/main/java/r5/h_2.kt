package r5

/** A running lookup's status under the short name the cover lookup's frames keep it by; app.status.LookupStatus is it. */
abstract class h_2
