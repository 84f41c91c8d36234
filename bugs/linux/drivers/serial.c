#include <linux/serial.h>

#ifdef CONFIG_SERIAL_CONSOLE
static int console_setup(void)
{
#ifndef CONFIG_PM
	return -1;
#endif
	return 0;
}
#endif
