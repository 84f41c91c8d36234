#include <linux/fs.h>

#if defined(CONFIG_QUOTA) && defined(CONFIG_SECURITY)
static int quota_security;
#endif

#ifdef CONFIG_FS_POSIX_ACL
static int acl;
#elif !defined(CONFIG_SMP)
static int no_acl_up;
#endif
