#!/bin/bash
# Launcher of the persistent storage test utility (com.ibm.nsi.persist.perstest.PersTest) in the
# sandbox of stubs/run/sandbox.sh, whose /dev/persist stands in for the CMOS persistent storage
# device: a file that keeps the last 18-byte record written, across runs, as the CMOS does.
#
# Usage (as root; under a display, e.g. xvfb-run -a):
#   stubs/run/perstest.sh [-d DIR] [-J JVM-OPTION]...
#     -d DIR   scratch folder of the sandbox (default /tmp/perstest-sandbox). Given again, the stored
#              record stays (DIR/sb/persist); the setup program started with the same folder sees it.
#   Environment: CP (class path, as sandbox.sh); SG_SYSTEM (the machine the hardware detection
#   reports; its type picks the ports the device driver is loaded with).
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
DIR=/tmp/perstest-sandbox
if [ "$1" = -d ]; then DIR=$2; shift 2; fi
bash "$ROOT/stubs/run/sandbox.sh" -d "$DIR" -J-DSGBOOTEDCD=false -J-DSGNOSPARTITIONS=false "$@" \
    com.ibm.nsi.persist.perstest.PersTest
