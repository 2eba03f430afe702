package app.media;

/**
 * Holds five shared y0.a_2 values, each pairing an int key with one ActionButtonLabels constant
 * and false. The static initializer builds them once, when the class is first initialized, so
 * every reader sees the same instances.
 */
public abstract class StyleConstants {
   public static final y0.a_2 stopStyle;
   public static final y0.a_2 startCheckStyle;
   public static final y0.a_2 smartGuideStyle;
   public static final y0.a_2 ssdChoiceStyle;
   public static final y0.a_2 newDiskStyle;

   static {
      ActionButtonLabels stopLabel = ActionButtonLabels.StopLabel;
      // The fields are final and assigned only here, in declaration order.
      stopStyle = new y0.a_2(2141715806, stopLabel, false);
      ActionButtonLabels startCheckLabel = ActionButtonLabels.StartCheckLabel;
      startCheckStyle = new y0.a_2(1614322101, startCheckLabel, false);
      ActionButtonLabels smartGuideLabel = ActionButtonLabels.SmartGuideLabel;
      smartGuideStyle = new y0.a_2(1656770557, smartGuideLabel, false);
      ActionButtonLabels ssdChoiceLabel = ActionButtonLabels.SsdChoiceLabel;
      ssdChoiceStyle = new y0.a_2(-1309799824, ssdChoiceLabel, false);
      ActionButtonLabels newDiskLabel = ActionButtonLabels.NewDiskLabel;
      newDiskStyle = new y0.a_2(521403133, newDiskLabel, false);
   }
}
