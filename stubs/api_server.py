#!/usr/bin/env python3
"""Replacement for the app's remote API server (which can't be reached here): serves the calls
ApiCommunicator makes from a JSON data file.

Usage: python3 stubs/api_server.py [--port 8089] [--data stubs/api_data.json]
Binds 127.0.0.1 and prints "listening on <port>" once ready (--port 0 picks a free port).

Rules (see the app's api/ and parser/ code):
- Every request needs "Authorization: Bearer <non-empty token>", else 401. Any token is accepted.
- Every answer is one line of JSON with an object at the top. Unknown id or path: 404.
- Lists take page=P&limit=L. Pages start at 1 (BindingApi starts its loops at page 1); page < 1
  or past the end gives 200 {"data":[]}; no limit means all items on page 1.
- POST user-device records the JSON body in memory and answers {"data":{}};
  GET user-device answers {"data":[recorded bodies]} so a test can check them.

Data file layout (top-level keys):
- "user": the user object; "folders", "sensors", "messages", "news", "coaches", "folder_news",
  "office_hours", "emergency_contacts", "emergency_equipment": lists of items, each already in the
  wire shape {"id","type","attributes",...}; lookups by "id".
- A folder's sensors/coaches/news/emergency-contacts/emergency-equipment/officehours are the items
  whose ids its relationships.<sensors|coaches|news|emergency_contacts|emergency_equipment|
  office_hours>.data lists (a list or one object); "news" there means ids in "folder_news".
- A news item's coach is the coach named by its relationships.primary_coach.data.id.
- "history": {sensor_id: [value, ...]}: the values get timestamps (epoch milliseconds) one hour
  apart, the last one at load time.
- "consumption": {sensor_id: {"d"|"m"|"y": attributes}}; served with id "cons-<sensor_id>".
- Relative times: an item whose attributes hold "age_hours" gets, at load time, "timestamp"
  (messages, sensors) or "date" (news, folder_news) = now minus that many hours, formatted
  yyyy-MM-dd'T'HH:mm:ssXXX, and "age_hours" is removed. This keeps messages inside the app's
  30-day window. Items may instead give fixed "timestamp"/"date" strings.
"""
import argparse
import json
import sys
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit


def load(path):
    with open(path, encoding="utf-8") as f:
        data = json.load(f)
    now = datetime.now().astimezone().replace(microsecond=0)
    for key, field in (("messages", "timestamp"), ("sensors", "timestamp"),
                       ("news", "date"), ("folder_news", "date")):
        for item in data.get(key, []):
            attrs = item.get("attributes", {})
            if "age_hours" in attrs:
                attrs[field] = (now - timedelta(hours=attrs.pop("age_hours"))).isoformat()
    now_ms = int(now.timestamp()) * 1000
    data["history"] = {
        sid: [{"timestamp": now_ms - (len(vals) - 1 - i) * 3600000, "value": v}
              for i, v in enumerate(vals)]
        for sid, vals in data.get("history", {}).items()}
    return data


def rel_ids(item, name):
    ref = item.get("relationships", {}).get(name, {}).get("data") or []
    return [r["id"] for r in (ref if isinstance(ref, list) else [ref])]


class Api:
    def __init__(self, data):
        self.data = data
        self.devices = []

    def find(self, key, item_id):
        return next((x for x in self.data.get(key, []) if x["id"] == item_id), None)

    def related(self, folder, rel, key):
        return [x for x in (self.find(key, i) for i in rel_ids(folder, rel)) if x]

    def page(self, items, q):
        """Returns (status, page items, limit) for page=P&limit=L, pages counted from 1."""
        try:
            page = int(q.get("page", ["1"])[0])
            limit = int(q["limit"][0]) if "limit" in q else max(len(items), 1)
        except ValueError:
            return 400, None, 0
        if limit < 1:
            return 400, None, 0
        if page < 1:
            return 200, [], limit
        return 200, items[(page - 1) * limit:page * limit], limit

    def listing(self, items, q):
        status, chunk, _ = self.page(items, q)
        return status, {"data": chunk} if status == 200 else None

    def get(self, parts, q):
        d = self.data
        n = len(parts)
        if parts == ["user"]:
            return 200, {"data": d["user"]}
        if parts == ["user-device"]:
            return 200, {"data": self.devices}
        if n == 1 and parts[0] in ("folders", "sensors", "news"):
            return self.listing(d.get(parts[0], []), q)
        if parts == ["messages"]:
            msgs = d.get("messages", [])
            status, chunk, limit = self.page(msgs, q)
            if status != 200:
                return status, None
            return 200, {"data": chunk, "meta": {"resources_per_page": limit,
                                                 "total_resources": len(msgs)}}
        if n < 2:
            return 404, None
        key = {"folders": "folders", "sensors": "sensors", "messages": "messages",
               "news": "news"}.get(parts[0])
        item = self.find(key, parts[1]) if key else None
        if item is None:
            return 404, None
        if n == 2:
            if key == "news" and q.get("include") == ["coach"]:
                coach = self.find("coaches", (rel_ids(item, "primary_coach") or [None])[0])
                return 200, {"data": item, "included": [coach] if coach else []}
            return 200, {"data": item}
        if n != 3:
            return 404, None
        sub = parts[2]
        if key == "folders":
            if sub == "sensors":
                return self.listing(self.related(item, "sensors", "sensors"), q)
            if sub == "officehours":
                hours = self.related(item, "office_hours", "office_hours")
                return (200, {"data": hours[0]}) if hours else (404, None)
            lists = {"coaches": ("coaches", "coaches"), "news": ("news", "folder_news"),
                     "emergency-contacts": ("emergency_contacts", "emergency_contacts"),
                     "emergency-equipment": ("emergency_equipment", "emergency_equipment")}
            if sub in lists:
                return 200, {"data": self.related(item, *lists[sub])}
        if key == "sensors" and sub == "history":
            series = d["history"].get(item["id"], [])
            return 200, {"data": {"id": item["id"], "type": "sensor_history",
                                  "attributes": {"time_series": series}}}
        if key == "sensors" and sub == "consumption":
            attrs = d.get("consumption", {}).get(item["id"], {}).get(q.get("period", [""])[0])
            if attrs is None:
                return 404, None
            return 200, {"data": {"id": "cons-" + item["id"], "type": "consumption",
                                  "attributes": attrs}}
        return 404, None


class Handler(BaseHTTPRequestHandler):
    api = None

    def log_message(self, fmt, *args):
        pass

    def reply(self, status, body):
        if body is None:
            body = {"errors": [{"status": str(status)}]}
        raw = (json.dumps(body) + "\n").encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def authorized(self):
        auth = self.headers.get("Authorization", "")
        return auth.startswith("Bearer ") and auth[7:].strip() != ""

    def route(self):
        url = urlsplit(self.path)
        return [p for p in url.path.split("/") if p], parse_qs(url.query)

    def do_GET(self):
        if not self.authorized():
            return self.reply(401, None)
        parts, q = self.route()
        self.reply(*self.api.get(parts, q))

    def do_POST(self):
        if not self.authorized():
            return self.reply(401, None)
        parts, _ = self.route()
        if parts != ["user-device"]:
            return self.reply(404, None)
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length).decode("utf-8"))
        except ValueError:
            return self.reply(400, None)
        self.api.devices.append(body)
        self.reply(200, {"data": {}})


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8089)
    ap.add_argument("--data", default="stubs/api_data.json")
    args = ap.parse_args()
    Handler.api = Api(load(args.data))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    sys.exit(main())
