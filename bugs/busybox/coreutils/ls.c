#include <stdio.h>

#ifdef CONFIG_FEATURE_LS_COLOR
static int color = 1;
#else
static int color;
#endif

#ifdef CONFIG_FEATURE_LS_SORTFILES
static int sort;
#endif
