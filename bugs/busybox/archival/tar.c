#include <stdio.h>

#ifdef CONFIG_FEATURE_TAR_CREATE
static int create;
#endif

#if defined(CONFIG_FEATURE_TAR_GZIP) && defined(CONFIG_FEATURE_TAR_BZIP2)
# ifdef CONFIG_FEATURE_TAR_LZMA
static int unpack_all;
# endif
#endif
