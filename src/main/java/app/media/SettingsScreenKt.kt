package app.media

/** The labels of the iPod screen's dialogs, under the names their content lambda (ContentLambda3) reads: the Cancel buttons in the token table's order, and the iPod identifier field's label. */
object SettingsScreenKt {
    @JvmField val firstButtonLabel = TokenTable.tokenLowerU
    @JvmField val secondButtonLabel = TokenTable.tokenLowerV
    @JvmField val thirdButtonLabel = TokenTable.tokenLowerW
    @JvmField val fourthButtonLabel = TokenTable.tokenLowerX
    @JvmField val fifthButtonLabel = TokenTable.tokenLowerZ
    @JvmField val sixthButtonLabel = TokenTable.tokenUpperD
    @JvmField val seventhButtonLabel = TokenTable.tokenUpperG
    @JvmField val eighthButtonLabel = TokenTable.tokenUpperI
    @JvmField val textFieldLabel = TokenTable.tokenUpperU
}
