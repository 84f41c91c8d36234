#include <stdio.h>

#ifdef CONFIG_PING6
static int ping6(void)
{
#ifndef CONFIG_FEATURE_FANCY_PING
	return -1;
#else
	return 0;
#endif
}
#endif

#if defined(CONFIG_FEATURE_PING_TIMEOUT) && !defined(CONFIG_PING6)
static int timeout = 5;
#elif defined(CONFIG_FEATURE_PING_VERBOSE)
static int timeout = 0;
#endif
