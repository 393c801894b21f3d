#!/bin/sh
# Stand-in for the setup CD's disk script nameDisk.sh, as the setup sandbox
# (stubs/run/sandbox.sh) runs it: it acts on the disk /dev/sd<a,b,...> (disk 1 is /dev/sda, there
# the disk image file) with sfdisk, dosfstools and mtools. A failure is reported to the setup
# program by a line "CODE:MESSAGE nameDisk.sh" in /tmp/diskerr.log.
# nameDisk.sh (copied to the RAM drive at start-up): writes the device of the first hard disk to
# /tmp/npmFirstHDNameInfo.
fail() { echo "$1:$2 $(basename "$0")" >> /tmp/diskerr.log; exit 1; }
disk() { echo "/dev/sd$(echo "$1" | tr 123456789 abcdefghi)"; }
export MTOOLS_SKIP_CHECK=1
for d in /dev/sd[a-z]; do [ -e "$d" ] && { echo "$d" > /tmp/npmFirstHDNameInfo; exit 0; }; done
fail 2 "no hard disk"
