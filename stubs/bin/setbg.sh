#!/bin/sh
# Stand-in for the setup CD's /mnt/.ram/setbg.sh, which puts a picture on the screen (the shut-down
# picture); in the setup sandbox (stubs/run/sandbox.sh) the request is recorded.
echo "$(date '+%F %T') $0 $*" >> /sandbox/log/tools.log
