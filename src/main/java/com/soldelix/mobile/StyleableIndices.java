/*
 * Pairs each named attribute set with an int array of attribute values and a group of index
 * constants that give positions inside that array. Code reads the entry for one attribute as
 * Array[Array_attr], for example CirclePageIndicator[CirclePageIndicator_radius]. Each group of
 * index constants covers 0 to length-1 exactly once, so an array and its indices must change
 * together. The class is final and all its members are static, so no instance or call order is
 * involved.
 */
package com.soldelix.mobile;

/**
 * Styleable attribute arrays and the indices into them.
 */

public final class StyleableIndices {

  // aapt resource value: { 0x10100c4, 0x10100d4, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b }
  public final static int[] CirclePageIndicator={
          0x010100c4, 0x010100d4, 0x7f010015, 0x7f010016,
          0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
          0x7f01001b
         };
  /**
   * Index constants are listed by name, but their values follow the order of the array above. The
   * android_background constant is 1 and so selects 0x010100d4, the second element, while
   * android_orientation is 0 and selects 0x010100c4. Reordering the array without renumbering
   * these nine constants would make every lookup read the wrong attribute.
   */
  public final static int CirclePageIndicator_android_background=   1;
  public final static int CirclePageIndicator_android_orientation=   0;
  public final static int CirclePageIndicator_centered=   2;
  public final static int CirclePageIndicator_fillColor=   3;
  public final static int CirclePageIndicator_pageColor=   4;
  public final static int CirclePageIndicator_radius=   5;
  public final static int CirclePageIndicator_snap=   6;
  public final static int CirclePageIndicator_strokeColor=   7;
  public final static int CirclePageIndicator_strokeWidth=   8;

  // aapt resource value: { 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b }
  public final static int[] DatePicker={
          0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b
         };
  /**
   * The four DatePicker indices run from 0 (showTitle) to 3 (currentDate). So currentDate resolves
   * to 0x7f01002b, the last element.
   */
  public final static int DatePicker_currentDate=   3;
  public final static int DatePicker_endDate=   2;
  public final static int DatePicker_showTitle=   0;
  public final static int DatePicker_startDate=   1;

  // aapt resource value: { 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b }
  public final static int[] IconRoundCornerProgress={
          0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
          0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
          0x7f01004a, 0x7f01004b
         };
  /**
   * The ten indices are a permutation of 0 to 9. rcIconSrc is 0 and reads 0x7f010042, and
   * rcIconBackgroundColor is 9 and reads 0x7f01004b, the last of the ten.
   */
  public final static int IconRoundCornerProgress_rcIconBackgroundColor=   9;
  public final static int IconRoundCornerProgress_rcIconHeight=   3;
  public final static int IconRoundCornerProgress_rcIconPadding=   4;
  public final static int IconRoundCornerProgress_rcIconPaddingBottom=   8;
  public final static int IconRoundCornerProgress_rcIconPaddingLeft=   5;
  public final static int IconRoundCornerProgress_rcIconPaddingRight=   6;
  public final static int IconRoundCornerProgress_rcIconPaddingTop=   7;
  public final static int IconRoundCornerProgress_rcIconSize=   1;
  public final static int IconRoundCornerProgress_rcIconSrc=   0;
  public final static int IconRoundCornerProgress_rcIconWidth=   2;

  // aapt resource value: { 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021 }
  public final static int[] JazzyListView={
          0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
          0x7f010021
         };
  /**
   * Indices 0 to 4 map to the five values 0x7f01001d to 0x7f010021 in order. For example,
   * max_velocity at 4 reads 0x7f010021.
   */
  public final static int JazzyListView_effect=   0;
  public final static int JazzyListView_max_velocity=   4;
  public final static int JazzyListView_only_animate_fling=   2;
  public final static int JazzyListView_only_animate_new_items=   1;
  public final static int JazzyListView_simulate_grid_with_list=   3;

  // aapt resource value: { 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038 }
  public final static int[] NumberProgressBar={
          0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
          0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
          0x7f010037, 0x7f010038
         };
  /**
   * The name order differs sharply from the value order here. For example,
   * progress_unreached_color is 2 and reads 0x7f010031, while progress_text_visibility is 9 and
   * reads 0x7f010038, the final element.
   */
  public final static int NumberProgressBar_progress_current=   0;
  public final static int NumberProgressBar_progress_max=   1;
  public final static int NumberProgressBar_progress_reached_bar_height=   4;
  public final static int NumberProgressBar_progress_reached_color=   3;
  public final static int NumberProgressBar_progress_text_color=   7;
  public final static int NumberProgressBar_progress_text_offset=   8;
  public final static int NumberProgressBar_progress_text_size=   6;
  public final static int NumberProgressBar_progress_text_visibility=   9;
  public final static int NumberProgressBar_progress_unreached_bar_height=   5;
  public final static int NumberProgressBar_progress_unreached_color=   2;

  // aapt resource value: { 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011 }
  public final static int[] Panel={
          0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
          0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
         };
  /**
   * Panel_animationDuration is 0 and reads 0x7f01000a. The same value is also element 0 of
   * Switcher, so both arrays refer to one shared attribute value.
   */
  public final static int Panel_animationDuration=   0;
  public final static int Panel_closedHandle=   7;
  public final static int Panel_content=   3;
  public final static int Panel_handle=   2;
  public final static int Panel_linearFlying=   4;
  public final static int Panel_openedHandle=   6;
  public final static int Panel_position=   1;
  public final static int Panel_weight=   5;

  // aapt resource value: { 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041 }
  public final static int[] RoundCornerProgress={
          0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
          0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
          0x7f010041
         };
  /**
   * Nine indices cover 0 to 8. rcReverse is 0 and reads 0x7f010039, and rcBackgroundColor is 8 and
   * reads 0x7f010041.
   */
  public final static int RoundCornerProgress_rcBackgroundColor=   8;
  public final static int RoundCornerProgress_rcBackgroundPadding=   4;
  public final static int RoundCornerProgress_rcMax=   2;
  public final static int RoundCornerProgress_rcProgress=   1;
  public final static int RoundCornerProgress_rcProgressColor=   6;
  public final static int RoundCornerProgress_rcRadius=   5;
  public final static int RoundCornerProgress_rcReverse=   0;
  public final static int RoundCornerProgress_rcSecondaryProgress=   3;
  public final static int RoundCornerProgress_rcSecondaryProgressColor=   7;

  // aapt resource value: { 0x7f01002c, 0x7f01002d }
  public final static int[] SquareView={
          0x7f01002c, 0x7f01002d
         };
  /**
   * With two elements, only 0 and 1 are valid. side_associate_with reads 0x7f01002c and
   * side_length reads 0x7f01002d.
   */
  public final static int SquareView_side_associate_with=   0;
  public final static int SquareView_side_length=   1;

  // aapt resource value: { 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027 }
  public final static int[] StringPicker={
          0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
          0x7f010026, 0x7f010027
         };
  /**
   * textSize is 0 and reads 0x7f010022, and currentItem is 5 and reads 0x7f010027. An index of 6
   * or more would fall outside this six-element array and throw ArrayIndexOutOfBoundsException.
   */
  public final static int StringPicker_adapter=   4;
  public final static int StringPicker_currentItem=   5;
  public final static int StringPicker_itemHeight=   3;
  public final static int StringPicker_textColorItem=   1;
  public final static int StringPicker_textColorSelected=   2;
  public final static int StringPicker_textSize=   0;

  // aapt resource value: { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009 }
  public final static int[] SwipeListView={
          0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
          0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
          0x7f010008, 0x7f010009
         };
  /**
   * Ten indices cover 0 to 9. swipeOpenOnLongPress is 0 and reads 0x7f010000, and swipeActionRight
   * is 9 and reads 0x7f010009.
   */
  public final static int SwipeListView_swipeActionLeft=   8;
  public final static int SwipeListView_swipeActionRight=   9;
  public final static int SwipeListView_swipeAnimationTime=   1;
  public final static int SwipeListView_swipeBackView=   6;
  public final static int SwipeListView_swipeCloseAllItemsWhenMoveList=   4;
  public final static int SwipeListView_swipeFrontView=   5;
  public final static int SwipeListView_swipeMode=   7;
  public final static int SwipeListView_swipeOffsetLeft=   2;
  public final static int SwipeListView_swipeOffsetRight=   3;
  public final static int SwipeListView_swipeOpenOnLongPress=   0;

  // aapt resource value: { 0x7f01000a, 0x7f010012, 0x7f010013, 0x7f010014 }
  public final static int[] Switcher={
          0x7f01000a, 0x7f010012, 0x7f010013, 0x7f010014
         };
  /**
   * Switcher_animationDuration reads 0x7f01000a, the same value Panel_animationDuration reads. The
   * remaining three indices skip ahead to 0x7f010012 through 0x7f010014.
   */
  public final static int Switcher_animationDuration=   0;
  public final static int Switcher_decreaseButton=   2;
  public final static int Switcher_idleTimeout=   1;
  public final static int Switcher_increaseButton=   3;

  // aapt resource value: { 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f }
  public final static int[] TextRoundCornerProgress={
          0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f
         };
  /**
   * rcTextProgress is listed last but has index 3, and rcTextProgressSize is 1. So each index must
   * be matched against the array's order, not against where the constant sits in this group.
   */
  public final static int TextRoundCornerProgress_rcTextProgressColor=   0;
  public final static int TextRoundCornerProgress_rcTextProgressMargin=   2;
  public final static int TextRoundCornerProgress_rcTextProgressSize=   1;
  public final static int TextRoundCornerProgress_rcTextProgress=   3;

  // aapt resource value: 0x7f01002e
  public final static int[] Themes={
          0x7f01002e
         };
  /**
   * Themes holds a single element, so 0 is the only valid index and it reads 0x7f01002e.
   */
  public final static int Themes_numberProgressBarStyle=   0;

  // aapt resource value: { 0x7f010050, 0x7f010051, 0x7f010052 }
  public final static int[] roundedimageview={
          0x7f010050, 0x7f010051, 0x7f010052
         };
  /**
   * border_thickness is 0 and reads 0x7f010050, border_inside_color is 1 and reads 0x7f010051, and
   * border_outside_color is 2 and reads 0x7f010052.
   */
  public final static int roundedimageview_border_inside_color=   1;
  public final static int roundedimageview_border_outside_color=   2;
  public final static int roundedimageview_border_thickness=   0;
}
