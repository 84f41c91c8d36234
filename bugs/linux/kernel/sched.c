#include <linux/sched.h>

#ifdef CONFIG_SMP
static int cpus = 4;
#elif defined(CONFIG_PREEMPT) || defined(CONFIG_NUMA)
static int cpus = 2;
#else
static int cpus = 1;
#endif
