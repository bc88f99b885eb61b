"""Stand-in for the account server: its API on 127.0.0.1:8089, users in memory."""
import base64, hashlib, json, secrets
from http.server import BaseHTTPRequestHandler, HTTPServer

FIELDS = "id type login first_name last_name birth_date sex zip_code province city image".split()
OAUTH = ("oauth_facebook", "oauth_google")
users, sessions, codes, tokens = {}, {}, {}, set()


class Refused(Exception):
    pass


def need(ok, code="INVALID_FIELDS"):
    if not ok:
        raise Refused(code)


def answer(user, session=""):
    if session:
        sessions[session] = user["id"]
    return dict({k: user.get(k) or "" for k in FIELDS}, session_id=session)


def handle(path, req):
    login, new, social = req.get("login"), secrets.token_hex(16), req.get("login") in OAUTH
    user = next((u for u in users.values() if u["login"] == req.get("password" if social else "login")), None)
    if path in ("signup", "password"):
        need(req.get("token") in tokens)
        tokens.remove(req["token"])
    if path in ("authenticate", "signup"):
        need(not user, "USER_ALREADY_REGISTERED" + ("_BY_OAUTH" if user and user["type"] in OAUTH else ""))
    if path in ("recover", "password", "signin"):
        need(user and (not social or user["type"] == login), "USER_NOT_REGISTERED")
    if path == "token":
        tokens.add(new)
        return {"token": new}
    if path == "user":
        need(req.get("id_user") in users, "USER_NOT_REGISTERED")
        return answer(users[req["id_user"]])
    if path in ("authenticate", "recover"):
        if req.get("action") == "start":
            codes[login] = "%06d" % secrets.randbelow(10 ** 6)
            print(codes[login], flush=True)
            return {"sent": True}
        need(login in codes and codes[login] == req.get("value"))
        return {"valid": True}
    if path == "signin":
        need(social or user["password"] == req.get("password"))
        return answer(user, new)
    if path == "signup":
        need(login)
        user = users[new] = dict({k: req.get(k) for k in FIELDS + ["password"]}, id=new)
        if req.get("picture"):
            user["image"] = "images/%s.jpg" % hashlib.sha1(base64.b64decode(req["picture"])).hexdigest()
        return answer(user, secrets.token_hex(16))
    if path == "password":
        user["password"] = req.get("cred_user")
        return answer(user)
    if path == "delete":
        user = users.get(req.get("id_user"))
        need(user and sessions.get(req.get("session_id")) == user["id"])
        return answer(users.pop(user["id"]))


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        try:
            out = handle(self.path.strip("/"), json.loads(self.rfile.read(int(self.headers["Content-Length"]))))
        except Refused as refusal:
            out = {"error": refusal.args[0]}
        self.send_response(200 if out else 404)
        self.end_headers()
        self.wfile.write(json.dumps(out).encode())


server = HTTPServer(("127.0.0.1", 8089), Handler)
print("account server stand-in listening on http://127.0.0.1:8089/", flush=True)
server.serve_forever()
