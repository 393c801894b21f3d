#!/usr/bin/python3
# Stand-in for the Internet site the diskette tool downloads its newer images from: an FTP server
# on 127.0.0.1 (Debian's python3-pyftpdlib) that serves the files under ROOT, read-only, to the
# given users, at 256 KB/s (a diskette image takes some seconds, so the progress can be seen).
#
#   ftpd.py ROOT PORT USER:PASSWORD [USER:PASSWORD ...]
import sys

from pyftpdlib.authorizers import DummyAuthorizer
from pyftpdlib.handlers import FTPHandler, ThrottledDTPHandler
from pyftpdlib.servers import FTPServer

root, port, users = sys.argv[1], int(sys.argv[2]), sys.argv[3:]

authorizer = DummyAuthorizer()
for user in users:
    name, password = user.split(":", 1)
    authorizer.add_user(name, password, root, perm="elr")

handler = FTPHandler
handler.authorizer = authorizer
handler.passive_ports = range(port + 1, port + 50)
handler.dtp_handler = ThrottledDTPHandler
handler.dtp_handler.write_limit = 256 * 1024

FTPServer(("127.0.0.1", port), handler).serve_forever()
