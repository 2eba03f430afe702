package r5

/** A running lookup's status as the cover lookup's frames keep it; app.status.LookupStatus is it. */
abstract class LookupStatusBase
