#!/usr/bin/env python3
"""Stand-in for the app's server and for the outside HTTP services the app calls (auth host, WeChat
OAuth, Baidu translate, iciba dictionary): with the setting fhyy.server pointing at it, every request
comes here with its path kept.

    python3 stubs/server/server.py PORT DATA_DIR

Each request (GET or POST alike; query string and body ignored for the choice) is answered with the
file DATA_DIR/<path>.json, the path's '/' kept as folders, a trailing '/' dropped:
    POST /phone/login          -> DATA_DIR/phone/login.json
    GET  /v2/login/getMyInfo   -> DATA_DIR/v2/login/getMyInfo.json
Where there is no such file it answers {"success":false,"msg":"not_exists"}. Every request is printed
(method, path, query and form parameters, multipart part names). No business logic.
"""
import json
import os
import sys
import urllib.parse
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

NOT_EXISTS = b'{"success":false,"msg":"not_exists"}'


class Handler(BaseHTTPRequestHandler):
    data_dir = "."

    def do_GET(self):
        self.answer()

    def do_POST(self):
        self.answer()

    def answer(self):
        url = urllib.parse.urlsplit(self.path)
        path = urllib.parse.unquote(url.path)
        params = urllib.parse.parse_qs(url.query, keep_blank_values=True)
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        ctype = self.headers.get("Content-Type") or ""
        if ctype.startswith("application/x-www-form-urlencoded"):
            for k, v in urllib.parse.parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True).items():
                params.setdefault(k, []).extend(v)
        elif ctype.startswith("multipart/form-data"):
            form = BytesParser(policy=policy.HTTP).parsebytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
            for part in form.iter_parts():
                data = part.get_payload(decode=True) or b""
                filename = part.get_filename()
                value = "<file %s, %d bytes>" % (filename, len(data)) if filename else data.decode("utf-8", "replace")
                params.setdefault(part.get_param("name", header="content-disposition"), []).append(value)
        elif body:
            params.setdefault("<body>", []).append(body.decode("utf-8", "replace"))

        name = path.strip("/")
        file = os.path.realpath(os.path.join(self.data_dir, name + ".json"))
        found = name and file.startswith(self.data_dir + os.sep) and os.path.isfile(file)
        reply = open(file, "rb").read() if found else NOT_EXISTS
        shown = {k: v[0] if len(v) == 1 else v for k, v in params.items()}
        print("%s %s %s -> %s" % (self.command, path, json.dumps(shown, ensure_ascii=False),
                                  os.path.relpath(file, self.data_dir) if found else "not_exists"), flush=True)

        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)

    def log_message(self, format, *args):
        pass


def main():
    if len(sys.argv) != 3:
        sys.exit("usage: server.py PORT DATA_DIR")
    Handler.data_dir = os.path.realpath(sys.argv[2])
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("serving %s on http://127.0.0.1:%d/" % (Handler.data_dir, server.server_address[1]), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
